/*
 * Checks StandardAdSuggestion.isEligible for package rules, parsed with Gson, against
 * Robolectric's package manager before and after installing com.example.game at version 120.
 */
package ir.tapsell.sdk.models.suggestion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportableSuggestionTest {

    /**
     * A null versionCode leaves the field out of the rule JSON.
     */
    private boolean eligible(String type, Integer versionCode) {
        String json = "{\"suggestionValidationRule\":{\"type\":\"" + type + "\",\"packageName\":\"com.example.game\""
                + (versionCode == null ? "" : ",\"versionCode\":" + versionCode) + "}}";
        return new Gson().fromJson(json, StandardAdSuggestion.class).isEligible(RuntimeEnvironment.getApplication());
    }

    @Test
    public void packageRuleFollowsInstalledPackageAndVersion() {
        assertFalse(eligible("TYPE_PACKAGE_EXIST", null));
        assertTrue(eligible("TYPE_PACKAGE_NOT_EXIST", null));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.setLongVersionCode(120);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // With version 120 installed, TYPE_PACKAGE_EXIST holds for 120 but not for 121.
        // TYPE_PACKAGE_NOT_EXIST holds for 121, which is newer than the installed version, but not
        // with no version or with -1.
        assertTrue(eligible("TYPE_PACKAGE_EXIST", 120));
        assertFalse(eligible("TYPE_PACKAGE_EXIST", 121));
        assertFalse(eligible("TYPE_PACKAGE_NOT_EXIST", null));
        assertFalse(eligible("TYPE_PACKAGE_NOT_EXIST", -1));
        assertTrue(eligible("TYPE_PACKAGE_NOT_EXIST", 121));
    }
}
