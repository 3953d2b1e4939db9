/*
 * Keeps a stack of Robolectric ActivityControllers that acts as the system's back stack for one
 * test. Each action (click, pickItem, back, answer) runs first, then step polls
 * AppDriver.nextStarted up to 20 rounds. An intent naming a component opens a new screen on top
 * after pausing the current one. An intent with no component is kept as outside. popFinished then
 * unwinds finishing screens, passing each one's result code and intent to the screen below and
 * resuming that screen. The loop ends at the first round in which nothing changes.
 */
package com.tallevo.client.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallevo.client.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * A back stack of screens as the system would keep it: a screen the app starts is opened on top
 * (the one below is paused); when the top one finishes, its result goes to the one below, which
 * resumes.
 */
final class Screens {

    /**
     * The start intent is kept because popFinished passes it back as the request key of
     * receiveResult when this screen finishes.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<Entry>();
    /** The last intent for another app (camera, dialer, ...). */
    private Intent outside;

    Intent outside() {
        return outside;
    }

    /** The other app answers the top screen's request. */
    Activity answer(int resultCode, Intent data) {
        // Needs outside to have been set by an earlier step; the result is delivered to the top
        // screen against that intent, then step opens whatever the result started.
        shadowOf(top()).receiveResult(outside, resultCode, data);
        return step();
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        try {
            // Relies on the intent naming a component; step only calls open with such intents.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                // The current top is paused before the new screen is set up, matching the order in
                // which the system moves between screens.
                stack.peek().controller.pause();
            }
            // setup takes the new screen through create, start and resume before it becomes the
            // top entry.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.push(new Entry(c, intent));
            AppDriver.settle(500);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity open(Class<? extends Activity> cls) {
        // An explicit intent built on the application context, so open can read the class name
        // from its component.
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Closes every screen, top first, as leaving the app would. */
    void closeAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop().controller;
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen of an earlier test's application
            }
        }
    }

    Activity top() {
        // peek returns null on an empty stack, so top needs at least one opened screen.
        return stack.peek().controller.get();
    }

    /** Opens what the top screen started, if anything; then drops screens that finished. */
    Activity step() {
        // Each round opens at most one started screen and then unwinds finished ones. A click that
        // starts a screen which finishes at once takes two rounds: round one opens and pops it,
        // round two finds nothing and stops. The cap is 20 rounds.
        AppDriver.settle(300);
        for (int i = 0; i < 20; i++) {
            Intent next = AppDriver.nextStarted();
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
            } else if (next != null) {
                outside = next;
            }
            // The compound assignment still runs popFinished in a round that just opened a screen.
            changed |= popFinished();
            if (!changed) {
                break;
            }
        }
        return top();
    }

    private boolean popFinished() {
        boolean any = false;
        // The size check keeps the bottom screen even when it is finishing, so top always has a
        // screen to return.
        while (stack.size() > 1 && stack.peek().controller.get().isFinishing()) {
            Entry done = stack.pop();
            Activity child = done.controller.get();
            Entry below = stack.peek();
            try {
                shadowOf(below.controller.get()).receiveResult(done.intent, shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
            } catch (RuntimeException e) {
                // not started for a result
            }
            // The finished screen is destroyed before the one below resumes.
            done.controller.pause().stop().destroy();
            below.controller.resume();
            AppDriver.settle(500);
            any = true;
        }
        return any;
    }

    Activity click(int id) {
        View v = top().findViewById(id);
        if (v == null) {
            // The failure names the view's resource entry and the top activity.
            throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on " + top());
        }
        AppDriver.click(v);
        return step();
    }

    Activity click(View v) {
        AppDriver.click(v);
        return step();
    }

    Activity type(int id, String text) {
        // Typing starts no screen, so no step runs.
        AppDriver.type(top().findViewById(id), text);
        return top();
    }

    Activity pickItem(int listId, int position) {
        AdapterView<?> list = top().findViewById(listId);
        AppDriver.settle(300);
        // The row view is built fresh from the adapter and passed to performItemClick together
        // with the adapter's item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return step();
    }

    /** Turns the first wheel of the open picker to a row and confirms it. */
    Activity choose(int row) {
        // Depends on the picker dialog's layout. The content's first child holds a button bar at
        // index 0 and a box at index 1, and the box's first child is the wheel.
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new rows. The third child of the bar is the confirm button.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup box = (android.view.ViewGroup) wheels.getChildAt(1);
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) box.getChildAt(0);
        int old = wheel.getValue();
        wheel.setValue(row);
        org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowNumberPicker>extract(wheel)
                .getOnValueChangeListener().onValueChange(wheel, old, row);
        android.view.ViewGroup bar = (android.view.ViewGroup) wheels.getChildAt(0);
        return click(bar.getChildAt(2));
    }

    Activity back() {
        // onBackPressed is called directly; step then pops the screen if it finished.
        top().onBackPressed();
        return step();
    }

    static String toast() {
        // The text of the latest toast shown in the test, whichever screen showed it.
        return ShadowToast.getTextOfLatestToast();
    }
}
