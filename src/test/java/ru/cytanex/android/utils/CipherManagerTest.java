/*
 * Checks that CipherManager stores a key encrypted with CryptographyHelper under a PIN and device
 * id, and that it reads and deletes it. Constructing a CipherManager converts the Java-serialized
 * LegacyCipherBundle files pin.bin and fing.bin in the "crypto" files directory into the new PIN
 * and fingerprint bundles, removing the old files.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import i.b.b.LegacyCipherBundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

/** The PIN encryption: the mobile key stored under the PIN, read back, and the legacy files moved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipherManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keyStoredUnderThePinIsReadBackOnlyWithThatPinAndDevice() throws Exception {
        byte[] key = CryptographyHelper.getPinBytes();
        // Encodes the key with device id "device-1" and PIN "2580", then saves the bundle through
        // one CipherManager and reads it through another.
        new CipherManager(context).savePin(CryptographyHelper.encode("device-1", key, "2580"));

        CipherBundle stored = new CipherManager(context).getPin();
        assertArrayEquals(key, new CryptographyHelper().decode("2580", "device-1", stored));
        // Changing either the PIN or the device id alone must make decode throw
        // GeneralSecurityException.
        for (String[] wrong : new String[][]{{"2581", "device-1"}, {"2580", "device-2"}}) {
            try {
                new CryptographyHelper().decode(wrong[0], wrong[1], stored);
                fail("decoded with " + wrong[0] + "/" + wrong[1]);
            } catch (GeneralSecurityException expected) {
            }
        }
        // deletePin returns true, and a later getPin throws FileNotFoundException.
        assertTrue(new CipherManager(context).deletePin());
        try {
            new CipherManager(context).getPin();
            fail("a deleted PIN key was read");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void legacyPinAndFingerprintFilesAreMovedToTheNewOnes() throws Exception {
        File dir = new File(context.getFilesDir(), "crypto");
        // mkdirs must create the directory, so no "crypto" directory exists before this test
        // writes the legacy files.
        assertTrue(dir.mkdirs());
        byte[][] pin = {{1, 2}, {3, 4, 5}, {6}};
        byte[][] fing = {{7}, {8, 9}, {10, 11}};
        writeLegacy(new File(dir, "pin.bin"), pin);
        writeLegacy(new File(dir, "fing.bin"), fing);

        // The constructor alone performs the move. Both legacy files are gone afterwards, and
        // their salt, data and iv come back from getPin and getFing.
        CipherManager manager = new CipherManager(context);
        assertFalse(new File(dir, "pin.bin").exists());
        assertFalse(new File(dir, "fing.bin").exists());
        assertBundle(pin, manager.getPin());
        assertBundle(fing, manager.getFing());
    }

    /**
     * Serializes a LegacyCipherBundle with parts 0, 1 and 2 as salt, data and iv, the same order
     * assertBundle checks.
     */
    private static void writeLegacy(File file, byte[][] parts) throws Exception {
        LegacyCipherBundle b = new LegacyCipherBundle();
        b.salt = parts[0];
        b.data = parts[1];
        b.iv = parts[2];
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(b);
        }
    }

    private static void assertBundle(byte[][] parts, CipherBundle b) {
        assertArrayEquals(parts[0], b.salt);
        assertArrayEquals(parts[1], b.data);
        assertArrayEquals(parts[2], b.iv);
    }
}
