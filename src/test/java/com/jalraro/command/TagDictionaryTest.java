package com.jalraro.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalraro.data.Bytes;
import com.s.ds.HexUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagDictionaryTest {

    private static byte[] hex(String hex) {
        return HexUtilsKt.toHexByteArray(hex);
    }

    /** J06: look a tag up, build its value from bytes, read it through its accessors, keep it by tag. */
    @Test
    public void outcomeParameterSetFromBytesIsReadAndKeptByTag() {
        CommandInfo info = ConfigKeys.lookup(0xDF8129);
        assertEquals("Outcome Parameter Set", info.name());
        assertNull(ConfigKeys.lookup(0x1234));

        OutcomeParameters2 ops = (OutcomeParameters2) PaymentFactory.create(0xDF8129, hex("10F0F0F0B0F0FF00"));
        assertTrue(ops.isUiRequestOnOutcome());
        assertFalse(ops.isUiRequestOnRestart());
        assertTrue(ops.isDataRecordStatus());
        assertTrue(ops.isDiscretionaryDataStatus());
        assertFalse(ops.isAlternateInterfaceSet());

        CommandRegistry registry = new CommandRegistry();
        registry.add(ops);
        assertSame(ops, registry.getCommand(0xDF8129));
        assertEquals("10F0F0F0B0F0FF00", registry.getCommand(0xDF8129).getValue().toHexString());
        CommandRegistry next = new CommandRegistry();
        next.add(0xFF000003, true);
        registry.replaceWith(next);
        assertEquals(Arrays.asList(0xFF000003), registry.ids());
    }

    @Test
    public void aNullValueIsTheDefaultOfTheTag() {
        assertEquals("F0F0F0F010F0FF00", PaymentFactory.create(0xDF8129).getValue().toHexString());
        assertEquals("0000000000FF", PaymentFactory.create(0xDF8115).getValue().toHexString());
        assertEquals("FFFF000000" + "0000000000000000", ((UserInterfaceRequest) PaymentFactory.create(0xDF8116)).getData().toHexString());
        assertEquals("30303030303030303030303030303030", PaymentFactory.create(0x50).getValue().toHexString());
        assertEquals("0000", PaymentFactory.create(0x9F36).getValue().toHexString());
        assertEquals("", PaymentFactory.create(0x1234).getValue().toHexString());
        // every tag class builds its default, and the default passes the tag's own checks
        List<Integer> noDefault = Arrays.asList(0x94, 0x8E, 0x9F4B, 0xFF00000D);
        for (int tag = 0; tag < 0x100; tag++) {
            checkDefault(tag, noDefault);
        }
        for (int tag : new int[]{0x5F24, 0x5F25, 0x5F30, 0x5F34, 0x5F57, 0xDF4B}) {
            checkDefault(tag, noDefault);
        }
        for (int tag = 0x9F00; tag < 0x9F80; tag++) {
            checkDefault(tag, noDefault);
        }
        for (int tag = 0xDF8100; tag < 0xDF8140; tag++) {
            checkDefault(tag, noDefault);
        }
        for (int tag = 0xFF000001; tag < 0xFF000016; tag++) {
            checkDefault(tag, noDefault);
        }
    }

    private static void checkDefault(int tag, List<Integer> noDefault) {
        if (tag == 0xFF000006 || ConfigKeys.lookup(tag) == null && tag > 0xFF) {
            return;
        }
        if (noDefault.contains(tag)) {
            assertThrows(NullPointerException.class, () -> PaymentFactory.create(tag));
        } else {
            assertEquals(tag, PaymentFactory.create(tag).getTag());
        }
    }

    @Test
    public void valuesAreCheckedAgainstTheLengthTheirFormatAllows() {
        new StripeConfig(Bytes.parse("000000001000"));
        assertThrows(IllegalArgumentException.class, () -> new StripeConfig(Bytes.parse("0000001000")));
        new NonceConfig(Bytes.parse("123456"));
        assertThrows(IllegalArgumentException.class, () -> new NonceConfig(Bytes.parse("1234")));
        assertThrows(IllegalArgumentException.class, () -> PaymentFactory.create(0x9F27, hex("8000")));
        assertThrows(IllegalArgumentException.class, () -> PaymentFactory.create(0x94, hex("080101")));
        PaymentFactory.create(0x94, hex("0801010010010300"));
        // the kernel's own data objects are not checked when the terminal supplies them
        assertEquals("0102", PaymentFactory.create(0xDF8129, hex("0102")).getValue().toHexString());
        // a card's value of such a tag is
        assertThrows(IllegalArgumentException.class, () -> PaymentFactory.create(0xDF4B, hex("01")));
    }

    @Test
    public void valuesAreCheckedAgainstTheTemplatesTheyMaySitIn() throws Exception {
        CommandNode template = PaymentFactory.create(0x77, hex("9F2701808202198094080801010010010300"));
        List<CommandNode> children = template.children();
        assertEquals(3, children.size());
        CryptogramFlow cid = (CryptogramFlow) children.get(0);
        assertSame(template, cid.parent());
        assertEquals(0x82, children.get(1).getTag());
        assertTrue(((StartElapsedTag) children.get(1)).hasByte0Bit1());
        assertTrue(((StartElapsedTag) children.get(1)).hasByte1Bit8());

        CommandNode record = PaymentFactory.create(0x70, hex("9F270180"));
        assertThrows(IllegalArgumentException.class, record::children);
        assertThrows(IllegalArgumentException.class, () -> new SdkConfig(Bytes.parse("000000"), record));
        new SdkConfig(Bytes.parse("000000"), PaymentFactory.create(0xBF0C, hex("")));
    }

    @Test
    public void outcomeParameterSetBitsReadBackAsWritten() {
        OutcomeParameters2 ops = new OutcomeParameters2(null);
        ops.setUiRequestOnRestart(true);
        assertTrue(ops.isUiRequestOnRestart());
        assertFalse(ops.isDataRecordStatus());
        ops.setReceiptStatus(true);
        assertTrue(ops.isAlternateInterfaceSet());
        ops.setUiRequestOnRestart(false);
        assertFalse(ops.isUiRequestOnRestart());
        assertTrue(ops.isAlternateInterfaceSet());
        ops.setUiRequestOnOutcome(true);
        ops.setDiscretionaryDataStatus(false);
        assertEquals("F0F0F0F088F0FF00", ops.getValue().toHexString());
        // the byte accessors go through the hidden dispatcher
        assertThrows(UnsupportedOperationException.class, ops::getStatus);
    }

    @Test
    public void userInterfaceRequestDataIsWrittenInItsFields() {
        UserInterfaceRequest uird = new UserInterfaceRequest(null);
        assertEquals("FFFF000000" + "0000000000000000", uird.getData().toHexString());
        uird.setHoldTime(Bytes.parse("000013"));
        uird.setLanguagePreference(Bytes.parse("656E6672"));
        assertEquals("FFFF000013656E667200000000", uird.getData().toHexString());
        assertThrows(UnsupportedOperationException.class, uird::getErrorCode);
    }

    @Test
    public void flagTagsReadTheirOwnValue() {
        ChoiceCommand auc = (ChoiceCommand) PaymentFactory.create(0x9F07, hex("2080"));
        assertTrue(auc.isAutoSelect());
        assertFalse(auc.isBillingEnabled());
        assertTrue(auc.isSaaSMode());
        assertFalse(new ChoiceCommand(null, null).isAutoSelect());
        assertTrue(((ReadyState) PaymentFactory.create(0xFF000003, true)).isReady());
        assertFalse(((ReadyState) PaymentFactory.create(0xFF000004, false)).isReady());
        PowerCommand power = new PowerCommand(null);
        power.setPower(true);
        assertEquals("08", power.getValue().toHexString());
    }
}
