package com.zaldanix.cvm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.data.ApplicationProfile;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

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
}
