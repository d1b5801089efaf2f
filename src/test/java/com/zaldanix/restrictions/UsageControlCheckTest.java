package com.zaldanix.restrictions;

import static org.junit.Assert.assertEquals;

import com.jalraro.command.CommandNode;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import org.junit.Test;

/** Application usage control (9F07) per transaction type and country: TVR byte 2 bit 5. */
public class UsageControlCheckTest {

    private final DataStore card = new DataStore();
    private final DataStore transaction = new DataStore();
    private final DataStore kernel = new DataStore();
    private final StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
    private final ActivitySessionScope scope = new ActivitySessionScope(new CardSessionScope(card, transaction, kernel));

    private static CommandNode node(int tag, String hex) {
        return new CommandNode(tag, Bytes.parse(hex));
    }

    /** Runs the check for the transaction type, issuer country and usage control; true when the service is refused. */
    private boolean refused(String type, String issuerCountry, String usage) {
        kernel.add(tvr);
        tvr.getData().setFlag(1, 5, false);
        transaction.add(node(156, type));
        transaction.add(node(40730, "0840"));
        card.add(node(24360, issuerCountry));
        card.add(node(40711, usage));
        new UsageControlCheck(scope).performAssessment();
        return tvr.getData().hasBit(1, 5);
    }

    @Test
    public void purchaseDomesticAndInternational() {
        assertEquals("domestic goods allowed", false, refused("00", "0840", "2100"));
        assertEquals("domestic services allowed", false, refused("00", "0840", "0900"));
        assertEquals("only international goods, card domestic", true, refused("00", "0840", "1100"));
        assertEquals("international goods allowed", false, refused("00", "0250", "1100"));
        assertEquals("only domestic goods and services, card foreign", true, refused("00", "0250", "2900"));
    }

    @Test
    public void cashAndCashback() {
        assertEquals("domestic cash", false, refused("01", "0840", "8100"));
        assertEquals("international cash not allowed", true, refused("01", "0250", "8100"));
        assertEquals("domestic cashback", false, refused("09", "0840", "2180"));
        assertEquals("international cashback not allowed", true, refused("09", "0250", "1180"));
        assertEquals("cashback allowed but not the goods", true, refused("09", "0250", "0140"));
    }

    @Test
    public void terminalEnvironment() {
        transaction.add(node(40757, "14"));
        transaction.add(node(40768, "8000000000"));
        assertEquals("ATM, card not valid at ATMs", true, refused("01", "0840", "8100"));
        assertEquals("ATM, card valid at ATMs", false, refused("01", "0840", "8200"));
        transaction.add(node(40757, "22"));
        assertEquals("not an ATM, card valid at ATMs only", true, refused("00", "0840", "2200"));
    }

    @Test
    public void noIssuerCountryChecksOnlyTheEnvironment() {
        kernel.add(tvr);
        transaction.add(node(156, "00"));
        card.add(node(40711, "1100"));
        new UsageControlCheck(scope).performAssessment();
        assertEquals("no issuer country: only the environment is checked", false, tvr.getData().hasBit(1, 5));
    }
}
