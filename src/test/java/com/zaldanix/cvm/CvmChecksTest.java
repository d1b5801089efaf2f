package com.zaldanix.cvm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.PaymentFlags;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.data.ApplicationProfile;
import com.zaldanix.data.CvmList;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import java.util.Optional;

import org.junit.Test;

/**
 * The checks before the CVM list: a card that supports cardholder verification and has a CVM list
 * goes on to the list with the CVM results and TVR untouched. (Their no-CVM branches set the
 * outcome, a tag that stops at the tag dictionary when made.)
 */
public class CvmChecksTest {

    @Test
    public void cardWithVerificationAndListGoesOnToTheList() {
        DataStore card = new DataStore();
        DataStore kernel = new DataStore();
        CvmConfig results = new CvmConfig(Bytes.ofLength(3));
        StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
        kernel.add(results);
        kernel.add(tvr);
        card.add(new ApplicationProfile(Bytes.parse("1800")));
        card.add(new CommandNode(142, Bytes.parse("000000000000000042031E031F00")));
        ActivitySessionScope scope = new ActivitySessionScope(new CardSessionScope(card, new DataStore(), kernel));

        assertEquals(true, new NoCvmCheck(scope).performAssessment());
        assertEquals(true, new TerminalAbsenceCheck(scope).performAssessment());
        assertArrayEquals(new byte[3], results.getValue().getBytes());
        assertArrayEquals(new byte[5], tvr.getValue().getBytes());
    }

    @Test
    public void cdcvmIsDecidedOnlyWhenCardOptionAndAipBothAllowIt() {
        DataStore card = new DataStore();
        DataStore transaction = new DataStore();
        DataStore kernel = new DataStore();
        CvmConfig results = new CvmConfig(Bytes.ofLength(3));
        kernel.add(results);
        transaction.add(new PaymentFlags(Bytes.parse("20")));
        card.add(new ApplicationProfile(Bytes.parse("1800")));
        ActivitySessionScope scope = new ActivitySessionScope(new CardSessionScope(card, transaction, kernel));

        // kernel configuration allows CDCVM, the AIP does not: the later CVM checks run
        assertEquals(true, new CdcvmCheck(scope).performAssessment());
        assertArrayEquals(new byte[3], results.getValue().getBytes());
    }

    @Test
    public void cvmListWithoutRulesLeavesResultsAndRuleStopsAtHiddenDispatcher() {
        DataStore card = new DataStore();
        DataStore kernel = new DataStore();
        CvmConfig results = new CvmConfig(Bytes.ofLength(3));
        StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
        kernel.add(results);
        kernel.add(tvr);
        card.add(new CvmList(Bytes.parse("0000000000000000")));
        CardSessionScope session = new CardSessionScope(card, new DataStore(), kernel);

        assertEquals(true, new CvmListProcessor(new ActivitySessionScope(session)).performAssessment());
        assertArrayEquals(new byte[3], results.getValue().getBytes());
        assertArrayEquals(new byte[5], tvr.getValue().getBytes());

        // a rule's codes are read through the hidden dispatcher: not decoded
        card.add(new CvmList(Bytes.parse("00000000000000001F00")));
        try {
            new CvmListProcessor(new ActivitySessionScope(session)).performAssessment();
            fail("the rule's codes are hidden");
        } catch (UnsupportedOperationException e) {
            assertEquals("hidden member: not decoded", e.getMessage());
        }
    }

    @Test
    public void wellFormedCvmListIsNoCardDataError() {
        DataStore card = new DataStore();
        card.add(new CvmList(Bytes.parse("000000000000000042031E031F00")));
        ActivitySessionScope scope = new ActivitySessionScope(new CardSessionScope(card, new DataStore(), new DataStore()));

        assertEquals(Optional.empty(), new CardDataErrorHandler(scope).performAssessment());
    }
}
