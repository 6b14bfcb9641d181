/*
 * Drives the lead scanner, the voucher scanner and the device-only business card end to end
 * through AppTest's device, with QR codes that qr draws with ZXing into temporary PNG files for
 * the camera to see. Each test logs in and opens a More entry with openAs. scan sets the camera's
 * picture and taps a scanner button, while allowCamera covers a first scan made before the camera
 * permission is given. read decodes the QR code an ImageView shows, so a card's content is
 * compared as text. The offline case stops the server, then restarts it with serve before syncing.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The lead scanner, the device-only business card and the voucher scanner (More > ...), with the camera. */
public class BusinessCardTest extends AppTest {

    @Test
    public void leadScanSavesTheBadgeOwnerWithNotesAndDeletesIt() throws Exception {
        openAs("sam@example.com", "sam123", "Lead scanner");
        // A fresh install has nothing queued and has never synced, so the last sync reads N/A
        // until a contact is sent.
        assertShows("There are currently 0 profiles outstanding to be synced. Last sync: N/A", 5);
        // The profile image holds a QR code, and decoding it gives the logged-in supplier's badge
        // text, the same kind of text qr encodes for the scans below.
        assertEquals("sam", read((ImageView) device.find("profileImage")));

        // the first scan: the scanner asks for the camera; then the badge stays in view for two frames
        System.clearProperty("camera.image");
        // System properties last for the whole JVM, so the picture is cleared first. The camera
        // sees nothing while the permission is asked for and granted, and the badge comes into
        // view only through inView.
        allowCamera("scanbccard");
        inView(qr("alice"), qr("alice"));
        // Counts the phrase by splitting: a screen holding it once splits into 2 pieces, and 2 - 1
        // = 1. The -1 limit keeps a trailing empty piece, so a screen ending with the phrase still
        // counts. Two frames of the same badge must give one dialog, not two.
        assertEquals("one scan, one dialog", 1, device.screen().split("Placed Order", -1).length - 1);
        // a supplier scanning from here has no order of its own: the placeholder order 0 counts as redeemed
        assertShows("Placed Order", 5);
        device.tap("YES");
        assertShows("Order Redeemed", 5);
        device.tap("OK");

        // Opens the list of scanned contacts and the one just saved.
        device.tap("scannedList");
        device.tap("Alice Anders");
        assertShows("Email: alice@example.com", 5);
        assertShows("Order placed: No", 1);
        // Fills the notes form: the text, the radio button that the follow-up line later shows as
        // Yes, and a submit button whose id is loginButton here too.
        device.tap("webcompButton");
        device.type("notesFld", "Wants samples");
        device.tap("radioOne");
        device.tap("loginButton");
        assertShows("The additional information for this contact have been updated.", 10);
        device.back();
        assertShows("Notes: Wants samples", 5);
        assertShows("Follow up: Yes", 1);

        // Two backs return to the scanner screen, whose sync line is checked next.
        device.back();
        device.back();
        // the reply's ID marked the contact as sent
        assertShows("0 profiles outstanding to be synced. Last sync: ", 5);
        assertFalse(device.screen().contains("Last sync: N/A"));
        // Scanning a saved badge again is refused with a dialog that must be dismissed before the
        // next scan.
        scan("scanbccard", "alice");
        assertShows("Duplicated Scan", 5);
        device.tap("OK");
        // A badge text with no matching profile on the server gets its own message.
        scan("scanbccard", "nobody");
        assertShows("No matching user profile found for this scan.", 5);
        device.tap("OK");
        // Walt has no event link: his card is kept, and the listing leaves him out
        scan("scanbccard", "walt");
        device.tap("YES");
        device.tap("OK");

        device.tap("scannedList");
        device.tap("Alice Anders");
        // the duplicated scan left the saved contact as it was
        assertShows("Notes: Wants samples", 5);
        // On a contact's screen, ll_bookmark deletes it; after confirming, the listing comes back
        // without the contact.
        device.tap("ll_bookmark");
        device.tap("YES");
        assertShows("Scanned Contacts Listing", 5);
        assertFalse(device.screen().contains("Alice Anders"));
    }

    @Test
    public void supplierRedeemsAMembersOrderAndTheFilterHidesIt() throws Exception {
        openAs("sam@example.com", "sam123", "Lead scanner");
        // myOrders lists orders; the member whose badge is put in view next has ORD-303, so that
        // scan prepopulates it.
        device.tap("myOrders");
        assertShows("Order Number: ORD-303", 5);
        // The picture is set before the tap, so any scan the tap on the member's row starts sees
        // this badge at once.
        device.camera(qr("mia"));
        device.tap("Mia Moore");
        assertShows("The following order has been prepopulated: ORD-303.", 10);
        device.tap("YES");
        // Gives the redemption time to finish before the list is filtered.
        device.run(3);

        // The Bookmarks menu item toggles a filter that hides redeemed entries; the second tap
        // shows them again.
        device.menu("Bookmarks");
        assertFalse(device.screen().contains("Mia Moore"));
        assertShows("Alice Anders", 1);
        device.menu("Bookmarks");
        device.tap("Mia Moore");
        // A second redemption of the same order is refused.
        assertShows("This order has already been redeemed.", 5);
        device.tap("OK");

        device.back();
        device.tap("scannedList");
        device.tap("Mia Moore");
        // The lead's record now carries the order number it was redeemed with.
        assertShows("Order placed: Yes ORD-303", 5);
    }

    @Test
    public void memberScanningASupplierGetsItsOrderPrepopulated() throws Exception {
        openAs("alice@example.com", "alice123", "Lead scanner");
        assertFalse("the sync line is for suppliers and staff", device.screen().contains("outstanding to be synced"));
        // The roles are swapped here: a member scanning a supplier's badge gets that supplier's
        // order, ORD-304, prepopulated.
        scan("scanbccard", "sam");
        assertShows("The following order has been prepopulated: ORD-304.", 10);
        device.tap("YES");
        device.run(2);
        device.tap("scannedList");
        device.tap("Sam Shaw");
        assertShows("Order placed: Yes ORD-304", 5);
    }

    @Test
    public void scansMadeOfflineAreSentByTheirSync() throws Exception {
        openAs("sam@example.com", "sam123", "Voucher scanner");
        // With the server stopped, the voucher and the lead scanned next can only be kept on the
        // device.
        StubServer.stop();
        scan("scanbccard", "userID1-pageID300");
        device.back();
        device.tap("Lead scanner");
        scan("scanbccard", "alice");
        device.tap("YES");
        device.tap("OK");
        device.tap("scannedList");
        assertShows("Alice Anders", 5);
        device.back();
        // The lead scanned offline is the one queued profile.
        assertShows("There are currently 1 profiles outstanding to be synced.", 5);

        // serve stops and restarts the server on the default data, so the queued items can now be
        // sent.
        serve("stubs/server/data");
        device.tap("scannedList");
        // Sync is run from the contacts list's menu; run(3) gives the request time to finish.
        device.menu("Sync");
        device.run(3);
        device.back();
        assertShows("There are currently 0 profiles outstanding to be synced.", 5);
        device.back();
        device.tap("Voucher scanner");
        // Syncing the leads left the voucher queue untouched: each scanner syncs its own list.
        assertShows("There are currently 1 vouchers outstanding to be synced.", 5);
        device.tap("scannedList");
        // The voucher scanned offline is still listed by its attendee's name.
        assertShows("Alice Anders", 5);
        device.menu("Sync");
        device.run(3);
        device.back();
        assertShows("There are currently 0 vouchers outstanding to be synced.", 5);
    }

    @Test
    public void deviceCardNeedsANameThenShowsItsQrCodeAndTakesOtherCards() throws Exception {
        openAs("alice@example.com", "alice123", "Business card");
        // No card has been saved on this device, so the image has no drawable at all and read
        // could not be used on it.
        assertNull("no card yet", ((ImageView) device.find("profileImage")).getDrawable());
        device.tap("myprofile");
        device.type("firstnameFld", "Al");
        device.tap("saveButton");
        // A first name alone is refused; the save succeeds once a last name is added.
        assertShows("Please enter at least first and last name before saving.", 2);
        device.type("lastnameFld", "Anders");
        device.type("companyFld", "Northwind");
        device.type("emailFld", "al@northwind.example");
        device.tap("saveButton");
        assertShows("Business Card", 5);
        assertEquals("Al**//**Anders**//**Northwind**//****//****//**al@northwind.example**//****//**",
                read((ImageView) device.find("profileImage")));

        // A card in the same eight-field layout with every slot filled; its email, web and phone
        // show up in the contact below.
        device.camera(qr("Zoe**//**Zimmer**//**Zed Ltd**//**CTO**//**https://zed.example**//**zoe@zed.example**//**+44 1234 567**//**@zoe"));
        // The first tap asks for the camera; once it is granted, the scanner reads the picture
        // already in view.
        allowCamera("scanbccard");
        device.tap("scannedList");
        device.tap("Zoe Zimmer");
        assertShows("Email: zoe@zed.example", 5);
        assertShows("Web: https://zed.example", 1);
        assertShows("Phone: +44 1234 567", 1);
        device.tap("ll_bookmark");
        device.tap("YES");
        assertShows("Contact Listing", 5);
        assertFalse(device.screen().contains("Zoe Zimmer"));
    }

    @Test
    public void voucherScanIsStoredOnceAndUnauthorisedOrRedeemedVouchersAreRefused() throws Exception {
        openAs("tom@example.com", "tom123", "Voucher scanner");
        // The voucher is in view before the permission flow, so the first scan stores it; the scan
        // right after reads the same code a second time.
        device.camera(qr("userID1-pageID300"));
        allowCamera("scanbccard");
        scan("scanbccard", "userID1-pageID300");
        // The accepted voucher was sent while the server was up, so nothing waits to be synced.
        assertShows("There are currently 0 vouchers outstanding to be synced.", 5);
        scan("scanbccard", "userID1-pageID303");
        // This account is not authorised to scan vouchers for this page.
        assertShows("You are not authorised to scan this voucher", 5);
        scan("scanbccard", "userID300-pageID302");
        assertShows("This voucher has already been redeemed", 5);
        scan("scanbccard", "alice");
        // A plain badge text is not in the voucher form userIDn-pageIDn, so no profile matches it.
        assertShows("No matching user profile found for QR Code.", 5);
        // Walt has no event link: his voucher is kept, and the listing leaves him out
        scan("scanbccard", "userID305-pageID301");
        device.tap("scannedList");
        assertShows("Alice Anders", 5);
        // Counted as in the lead test: exactly one occurrence, so the repeated scan added no row.
        assertEquals(1, device.screen().split("Alice Anders", -1).length - 1);
        // The refused vouchers add no rows.
        assertFalse(device.screen().contains("Mia Moore"));
    }

    @Test
    public void withoutALoginTheScannersOpenWithoutACode() {
        serve("stubs/server/data,stubs/server/one-event");
        device.launch();
        // With the extra data folder, launch reaches the main screen without the login steps; the
        // 70 s wait covers the welcome's timers.
        assertTrue(showing(MainActivity.class, 70));
        device.run(2);
        device.tap("More");
        device.tap("Lead scanner");
        assertShows("Rebate Lead Scanner", 5);
        // Without a login there is no badge to encode, so the image stays empty.
        assertNull(((ImageView) device.find("profileImage")).getDrawable());
        device.back();
        device.tap("Voucher scanner");
        assertShows("Voucher Scanner", 5);
    }

    /**
     * Logs in, waits for the main screen, then opens the More menu's entry.
     */
    private void openAs(String email, String password, String item) {
        enterAs(email, password);
        device.tap("More");
        device.tap(item);
    }

    /** Points the camera at a QR code of this text, then taps the button that starts the scanner. */
    private void scan(String button, String text) throws Exception {
        device.camera(qr(text));
        device.tap(button);
        // Gives the app time to decode the frame and show its result.
        device.run(2);
    }

    /** Taps the button that starts a scanner while the camera is not yet allowed; asked, the person allows it. */
    private void allowCamera(String button) {
        // Denied first, so the tap makes the screen ask for the permission instead of opening the
        // scanner straight away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        device.tap(button);
        // Robolectric shows no permission dialog; the recorded request is read back so its code
        // and permissions can be answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(device.current()).getLastRequestedPermission();
        // Granted before the answer is delivered, so a permission check made while the answer is
        // handled passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the answer the system would send after the person allows the camera.
        device.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        device.run(2);
    }

    /** The camera sees these pictures one after another while the app's main thread is busy, then the app runs. */
    private void inView(File... pictures) throws Exception {
        // Each picture stays in view for 1.2 s of wall time while this thread sleeps and the main
        // looper runs nothing. Frames read in the background therefore queue their results, and
        // run(2) then handles them together, as with two quick reads of one badge.
        for (File picture : pictures) {
            System.setProperty("camera.image", picture.getAbsolutePath());
            Thread.sleep(1200);
        }
        device.run(2);
    }

    private static File qr(String text) throws Exception {
        // ZXing's 300 by 300 module matrix is painted pixel by pixel: a set module gives opaque
        // black 0xFF000000, any other module opaque white.
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The temporary file is removed when the JVM exits; PNG is lossless, so the quality of 100
        // has no effect.
        File f = File.createTempFile("qr-code", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String read(ImageView view) throws Exception {
        // Only a BitmapDrawable can be read, and an empty image has a null drawable, so the
        // empty-card checks use assertNull instead.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Binarises the pixels' luminance and decodes them; decode throws when no code is found,
        // which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
