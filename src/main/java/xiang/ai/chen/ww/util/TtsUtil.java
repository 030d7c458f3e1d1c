/*
 * A process-wide singleton wrapping one TextToSpeech engine. init creates the engine once. onInit
 * then picks Chinese when the engine offers it and flushes whatever speak queued in the meantime.
 * After that, speak sends text straight to the engine.
 */
package xiang.ai.chen.ww.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads text aloud. Text spoken before the engine is ready waits for it.
 */
public class TtsUtil implements TextToSpeech.OnInitListener {
    private static final TtsUtil instance = new TtsUtil();
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public static TtsUtil getInstance() {
        return instance;
    }

    public TtsUtil init(Context context) {
        // Later calls do nothing, so every screen may call init. The application context keeps the
        // singleton from holding on to an activity.
        if (tts == null) tts = new TextToSpeech(context.getApplicationContext(), this);
        return this;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            pending.clear();
            return;
        }
        // Any result of LANG_AVAILABLE or better means the language can be used; otherwise the
        // engine keeps its default voice.
        if (tts.isLanguageAvailable(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE) tts.setLanguage(Locale.CHINA);
        ready = true;
        // ready is already true at this point, so each speak call here goes straight to the engine
        // in the order the text was queued.
        for (String text : pending) speak(text);
        pending.clear();
    }

    public void speak(String text) {
        if (ready) {
            // QUEUE_ADD appends behind whatever is still being spoken instead of cutting it off.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        } else {
            pending.add(text);
        }
    }
}
