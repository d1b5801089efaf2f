/*
 * Rejects template data that is empty, fails the configured length check, or holds any byte above
 * 0x7F. The data is first turned into a String through ByteData.invoke to test emptiness and
 * length. The raw bytes are then scanned one at a time through the same single-byte call that
 * DetailedTemplate's getters use.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;
import com.jalraro.data.ByteData;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

public class AlphanumericValidator extends BaseValidator {

    public AlphanumericValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        // Converts the data to text through the obfuscated dispatcher.
        Object[] args = {data.getData()};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        String val = (String) ByteData.invoke(first, 288788031, VacTcSdkException.opaqueInt(), -288788029, second,
                args, third);

        // Length is counted in characters of the converted text, not in raw bytes.
        if (val.isEmpty()) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should not be empty.";
            throw new IllegalArgumentException(msg);
        } else if (!check.accepts(val.length())) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only alphanumeric and special characters";
            throw new IllegalArgumentException(msg);
        }

        ByteData bytes = data.getData();
        for (int i = 0; i < bytes.length(); i++) {
            Object[] byteArgs = {bytes, i};
            int byteFirst = VacTcSdkException.opaqueInt();
            int byteSecond = VacTcSdkException.opaqueInt();
            int byteThird = VacTcSdkException.opaqueInt();
            byte index = (Byte) ByteData.invoke(byteFirst, 1550838629, VacTcSdkException.opaqueInt(), -1550838626,
                    byteSecond, byteArgs, byteThird);
            // Masking turns the signed byte into 0..255, so a byte of -128 becomes 128 and is
            // rejected; without the mask, negative bytes would fall under the 0x7F limit.
            int byteVal = index & 0xFF;

            if (byteVal > 0x7F) {
                String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only alphanumeric and special characters";
                throw new IllegalArgumentException(msg);
            }
        }

    }
}
