/*
 * Runs DateCheck and VersionCheck over DataStores wrapped in CardSessionScope and
 * ActivitySessionScope, reading the five-byte TVR after each check. Values go in as CommandNodes
 * with decimal tags and hex values; dates are YYMMDD, and the assertions show 24357 acting as the
 * effective date and 24356 as the expiry date.
 */
package com.zaldanix.restrictions;

import static org.junit.Assert.assertArrayEquals;

import com.jalraro.command.CommandNode;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import org.junit.Test;

/** Processing restrictions: application dates and versions against the TVR (95). */
public class RestrictionsTest {

    private final DataStore card = new DataStore();
    private final DataStore transaction = new DataStore();
    private final DataStore kernel = new DataStore();
    /**
     * One TVR for every case in a test, so flags raised by one check stay set until cleared by
     * hand.
     */
    private final StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
    private final ActivitySessionScope scope = new ActivitySessionScope(new CardSessionScope(card, transaction, kernel));

    private static CommandNode node(int tag, String hex) {
        return new CommandNode(tag, Bytes.parse(hex));
    }

    /**
     * check is cast to Assessment, and the TVR is added to the kernel store before each run.
     */
    private byte[] tvrAfter(Object check) {
        kernel.add(tvr);
        ((com.zaldanix.assessment.Assessment) check).performAssessment();
        return tvr.getValue().getBytes();
    }

    @Test
    public void applicationDatesAgainstTheTransactionDate() {
        transaction.add(node(154, "261214"));
        card.add(node(24357, "261215"));
        card.add(node(24356, "291231"));
        // 261215 is one day after the transaction date 261214, which raises 0x20 in byte 1.
        assertArrayEquals("not yet effective", new byte[] {0, 0x20, 0, 0, 0}, tvrAfter(new DateCheck(scope)));

        card.add(node(24357, "251214"));
        card.add(node(24356, "261213"));
        // Clears the 0x20 flag left by the previous case, so only the expiry flag 0x40 remains.
        tvr.getData().setFlag(1, 6, false);
        assertArrayEquals("expired", new byte[] {0, 0x40, 0, 0, 0}, tvrAfter(new DateCheck(scope)));

        // An expiry equal to the transaction date raises nothing.
        card.add(node(24356, "261214"));
        tvr.getData().setFlag(1, 7, false);
        assertArrayEquals("expires today: still valid", new byte[5], tvrAfter(new DateCheck(scope)));
    }

    @Test
    public void applicationVersionsMustMatch() {
        transaction.add(node(40713, "0002"));
        // With only the transaction's version present, nothing is flagged.
        assertArrayEquals("no card version: not checked", new byte[5], tvrAfter(new VersionCheck(scope)));
        card.add(node(40712, "0002"));
        assertArrayEquals("same version", new byte[5], tvrAfter(new VersionCheck(scope)));
        card.add(node(40712, "0001"));
        // 0001 against 0002 raises 0x80 in byte 1.
        assertArrayEquals("different versions", new byte[] {0, (byte) 0x80, 0, 0, 0}, tvrAfter(new VersionCheck(scope)));
    }
}
