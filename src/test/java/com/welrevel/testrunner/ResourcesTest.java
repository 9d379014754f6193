/*
 * Robolectric tests that check the generated resource ids against the running app. They check that
 * the manifest's label, icon, banner, theme and gms version meta-data point at the expected
 * resources, and that the listed layouts inflate with the listed child views. They also check that
 * every string and drawable resolves, and that each id in both R classes maps back to its own type
 * and entry name.
 */
package com.welrevel.testrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void applicationTakesItsManifestResources() throws Exception {
        ApplicationInfo info = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // This compares values, not ids: the meta-data int must equal the integer resource's
        // value.
        assertEquals(res.getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void unityAdsLayoutsInflateWithTheirViews() {
        assertViews(R.layout.unityads_button_audio_toggle,
                R.id.unityAdsMuteButtonSpeakerWaves, R.id.unityAdsMuteButtonSpeakerX);
        assertViews(R.layout.unityads_button_pause, R.id.unityAdsPauseButton);
        // No ids are passed, so this only checks that the layout inflates without throwing.
        assertViews(R.layout.unityads_view_video_paused);
        assertViews(R.layout.unityads_view_video_play, R.id.unityAdsVideoView,
                R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText,
                R.id.unityAdsVideoCountDown, R.id.unityAdsVideoTimeLeftPrefix,
                R.id.unityAdsVideoTimeLeftText, R.id.unityAdsVideoTimeLeftSuffix,
                R.id.unityAdsAudioToggleView);
    }

    @Test
    public void unityAdsTextsAndDrawablesResolve() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // The result is unused; the loop relies on getString throwing when an id has no
            // string.
            res.getString(field.getInt(null));
        }
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(res.getDrawable(field.getInt(null), null));
        }
        assertEveryIdNamesItsResource(R.class);
    }

    @Test
    public void resourcesPackageNamesTheSameResources() throws Exception {
        assertEveryIdNamesItsResource(com.welrevel.testrunner.resources.R.class);
    }

    private void assertViews(int layout, int... ids) {
        // A null parent makes the layout's top view the root, and findViewById searches it and its
        // descendants.
        View root = View.inflate(app, layout, null);
        for (int id : ids) {
            assertNotNull(root.findViewById(id));
        }
    }

    /**
     * Each public nested class of r, such as string, is read through its static int fields. For
     * example, R.string.app_name must report type "string" and entry "app_name", so an id that
     * resolves to some other resource fails.
     */
    private void assertEveryIdNamesItsResource(Class<?> r) throws Exception {
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }
}
