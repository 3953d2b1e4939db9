/*
 * Makes RadioButtons anywhere in this layout's subtree act as one group by adopting each one
 * found: the button gets the shared mChildListener and, if already checked, becomes the selection.
 * Buttons are found by attachButtons once inflation ends, and again whenever a view is added,
 * through HierarchyListener instances placed on this group and on each nested plain ViewGroup.
 * Every check goes through setCheckedId, which unchecks the other buttons, stores the id in
 * mCheckedId and then notifies the external listener. mProtectFromCheckedChange keeps those
 * programmatic unchecks from re-entering the child listener.
 */
package com.tallevo.client.centralize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose RadioButtons may sit anywhere inside nested layouts (a plain RadioGroup only
 * knows its direct children). Checking one button unchecks the others and reports its id to
 * {@link OnCheckedChangeListener}.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * NO_ID while nothing is selected; also reset to NO_ID when the selected button is unchecked
     * directly.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while uncheckOthers runs, so its setChecked(false) calls neither recurse into
     * setCheckedId nor clear mCheckedId.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * One listener serves every adopted button. A check selects that button's id; unchecking the
     * selected button only clears mCheckedId, and the external listener is not called for it.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(buttonView.getId());
            } else if (buttonView.getId() == mCheckedId) {
                mCheckedId = View.NO_ID;
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Catches buttons added later as direct children; nested layouts get their own listener in
        // attachButtons.
        setOnHierarchyChangeListener(new HierarchyListener());
    }

    /**
     * Told the id of the newly checked button.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons declared in XML exist only after inflation, so they are adopted here rather than
        // in the constructors.
        attachButtons(this);
    }

    /** Takes over every RadioButton below the view; the last checked one wins. */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // The group tells buttons apart only by id, so an id-less button gets a fresh one.
                // Two buttons sharing an id act as one: uncheckOthers skips both.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group != this && !(group instanceof MyRadioGroup)) {
                // Lets buttons added to nested layouts later be adopted too; this replaces any
                // hierarchy listener that layout already had.
                group.setOnHierarchyChangeListener(new HierarchyListener());
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Re-checking the selected button changes nothing, so the external listener fires only on
        // a real change.
        if (id == mCheckedId) {
            return;
        }
        mProtectFromCheckedChange = true;
        uncheckOthers(this, id);
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    /**
     * Depth-first over the whole subtree. Example: with buttons 5, 7 and 9 and id 7 just checked,
     * 5 and 9 are unchecked if they were checked, and 7 is left alone.
     */
    private void uncheckOthers(View view, int checkedId) {
        if (view instanceof RadioButton) {
            if (view.getId() != checkedId && ((RadioButton) view).isChecked()) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checkedId);
            }
        }
    }

    /** Takes over buttons added later, also inside nested layouts. */
    private class HierarchyListener implements OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // attachButtons recurses, so a layout added in one step has all its buttons adopted,
            // and a checked one among them becomes the selection.
            attachButtons(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }
}
