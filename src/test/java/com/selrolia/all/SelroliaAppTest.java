/*
 * Checks two start-up duties of SelroliaApp under Robolectric: the default uncaught-exception
 * handler must write a crash report file, and a locale saved in the default preferences must
 * become both the JVM default locale and the first locale of the resources when onCreate runs.
 */
package com.selrolia.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelroliaAppTest {

    @Test
    public void anUncaughtExceptionWritesACrashReport() throws Exception {
        SelroliaApp app = SelroliaApp.getInstance();
        // Calling the installed default handler directly on the test thread produces the report
        // without ending the test run.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The report is expected in the external cache directory as crd-0.txt, and its text must
        // name the app package and carry the exception's class and message.
        File report = new File(app.getExternalCacheDir(), "crd-0.txt");
        String text = new String(Files.readAllBytes(report.toPath()), "UTF-8");
        assertTrue(text.contains("com.selrolia.vision.ru"));
        assertTrue(text.contains("IllegalStateException: boom"));
    }

    @Test
    public void theSavedLocaleIsAppliedAtStart() {
        Locale before = Locale.getDefault();
        SelroliaApp app = SelroliaApp.getInstance();
        try {
            // The value is language and country joined by a colon; commit writes synchronously, so
            // the onCreate call that follows reads it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userlocale", "de:DE").commit();
            app.onCreate();
            assertEquals(new Locale("de", "DE"), Locale.getDefault());
            assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Locale.getDefault is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests on their own locale.
            Locale.setDefault(before);
        }
    }
}
