/*
 * Writes text to external storage with SdCardFileHelper and reads it back. The write permission
 * and the mounted state are set up first. In UTF-8 the text is 1201 bytes: one ASCII byte, then
 * 400 three-byte characters. The character at bytes 511 to 513 therefore straddles the first
 * 512-byte boundary, and a reader that decoded each chunk separately would corrupt it.
 */
package com.callaren.oneCore.utils.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdCardFileHelperTest {

    /** Text on external storage reads back as written, with multibyte characters across the 512-byte reads. */
    @Test
    public void multibyteTextReadsBackWhole() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String text = "a" + String.join("", Collections.nCopies(200, "账号"));
        assertTrue(SdCardFileHelper.saveContent(app, "mr/account.txt", text));
        assertEquals(text, SdCardFileHelper.getContent(app, "mr/account.txt"));
    }
}
