package com.s.hm

import com.jalraro.command.EmvTemplate
import com.jalraro.data.ByteData
import com.s.ds.toHexByteArray
import org.junit.Assert.assertThrows
import org.junit.Test

class ValidatorFactoryTest {

    private fun tag(hex: String, parent: EmvTemplate? = null) = EmvTemplate(0x9F02, "Amount", ByteData(hex.toHexByteArray()), parent)

    private fun refuses(format: String, hex: String) {
        assertThrows(IllegalArgumentException::class.java) { ValidatorFactory.create(format).validate(tag(hex)) }
    }

    /** A configured value checked against its format from the tag dictionary. */
    @Test
    fun numericAmountOfTwelveDigitsPasses() {
        ValidatorFactory.create("n12").validate(tag("000000001000"))
        refuses("n12", "00000000100A")
        refuses("n12", "0000001000")
    }

    @Test
    fun oddFixedNumericLengthDropsTheLeadingPadNibble() {
        ValidatorFactory.create("n3").validate(tag("0978"))
        refuses("n4", "978F")
    }

    @Test
    fun binaryLengthsFollowRangeOrPair() {
        ValidatorFactory.create("b1-4").validate(tag("01020304"))
        refuses("b1-4", "0102030405")
        ValidatorFactory.create("b1:3").validate(tag("010001"))
        refuses("b1:3", "0100")
        ValidatorFactory.create("B2").validate(tag("0102"))
    }

    @Test
    fun textFormatsCheckTheirCharacters() {
        ValidatorFactory.create("a0-4").validate(tag("656E6672"))
        refuses("a0-4", "656E3172")
        ValidatorFactory.create("ans0-16").validate(tag("56495341204445424954"))
        refuses("ans0-16", "56490A")
        ValidatorFactory.create("cn0-20").validate(tag("4761739001010119"))
        refuses("cn0-20", "47617390A1")
    }

    @Test
    fun compressedNumericDropsItsTrailingPadding() {
        ValidatorFactory.create("cn0-20").validate(tag("4761739001010119FFFF"))
        ValidatorFactory.create("cn1-19").validate(tag("4761739001010119012F"))
        refuses("cn0-20", "47617390F1")
    }

    @Test
    fun alphanumericStopsAtTheHiddenDispatcher() {
        assertThrows(UnsupportedOperationException::class.java) { ValidatorFactory.create("an8").validate(tag("3132333435363738")) }
    }

    @Test
    fun unknownFormatIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { ValidatorFactory.create("x4") }
    }

    @Test
    fun parentTemplateMustBeAnAllowedOne() {
        val inFci = tag("01", EmvTemplate(0xA5, "FCI Proprietary Template", ByteData(ByteArray(0)), null))
        ParentTemplateValidator(listOf(0xA5, 0xBF0C)).validate(inFci)
        ParentTemplateValidator(listOf(0xA5)).validate(tag("01"))
        assertThrows(IllegalArgumentException::class.java) { ParentTemplateValidator(listOf(0x70)).validate(inFci) }
        MultipleValidator(2).validate(tag("0102"))
        assertThrows(IllegalArgumentException::class.java) { MultipleValidator(2).validate(tag("010203")) }
    }
}
