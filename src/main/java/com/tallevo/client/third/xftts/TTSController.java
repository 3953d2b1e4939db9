package com.tallevo.client.third.xftts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Voice prompts, spoken with the device's text-to-speech engine (android.speech.tts). One
 * instance per process. init() starts the engine (asynchronously); startSpeaking() allows speech
 * and stopSpeaking() stops the current prompt and disallows further ones until startSpeaking()
 * again. A prompt given before the engine is ready is spoken once it is. Without an engine on the
 * device nothing is spoken.
 */
public class TTSController implements TextToSpeech.OnInitListener {

    private static TTSController sInstance;

    private final Context mContext;
    private TextToSpeech mTts;
    private boolean mReady;
    private boolean mSpeaking;
    private String mPendingText;

    private TTSController(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TTSController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TTSController(context);
        }
        return sInstance;
    }

    public void init() {
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && mTts != null) {
            int result = mTts.setLanguage(Locale.CHINESE);
            mReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            if (mReady && mSpeaking && mPendingText != null) {
                speak(mPendingText);
            }
        }
        mPendingText = null;
    }

    public void startSpeaking() {
        mSpeaking = true;
    }

    public void playText(String text) {
        if (!mSpeaking || text == null) {
            return;
        }
        if (mReady) {
            speak(text);
        } else {
            mPendingText = text;
        }
    }

    public void stopSpeaking() {
        mSpeaking = false;
        mPendingText = null;
        if (mTts != null && mReady) {
            mTts.stop();
        }
    }

    private void speak(String text) {
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tallevo_tts");
    }
}
