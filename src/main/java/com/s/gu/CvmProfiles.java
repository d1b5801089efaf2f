/*
 * Builds the ordered configuration plan for one payment. buildConfiguration takes the first entry
 * that matches from a fixed table of brand, transaction type and CVM combinations filled by the
 * constructor, then appends a limits list, CVM steps, a list of tag checks with error messages and
 * a final step. Matching goes through matches, which compares all three keys. One tag value in the
 * limits list comes from decode, which turns an encoded char string into a String through methods
 * that MethodCache resolves by reflection. The plan is kept in the configList field, so each call
 * replaces what the previous call on the same instance built.
 */
package com.s.gu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.CipherState;
import com.s.fa.CardScheme;
import com.s.fa.VerificationType;
import com.s.fa.TransactionType;
import com.s.runtime.MethodCache;
import com.s.setup.ConfigList;
import com.s.setup.ConfigStep;
import com.s.setup.FinishStep;
import com.s.setup.TagCheck;
import com.s.setup.TagSetting;
import com.jalraro.data.Bytes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

// Supported combinations of card brand, transaction type and CVM for Mastercard and Maestro cards.
public final class CvmProfiles {
    /**
     * decodeCounter and decodeCounterNext are rewritten modulo 128 as decode runs, but neither
     * value feeds into the decoded text.
     */
    private static int decodeCounter;
    private static int decodeCounterNext = 1;
    /**
     * Only read, inside decode, where it is combined with a second constant into the XOR mask
     * applied to every character value; it is never reassigned in this class, so the mask is the
     * same on every call.
     */
    private static long decodeKey = 6964758421867223306L;
    private static int flowCounter;
    private static int flowCounterNext = 1;
    /**
     * Filled once by the constructor; buildConfiguration keeps the first entry that matches, so
     * this order decides which entry wins.
     */
    private List<HandlerRegistry> profiles = new ArrayList<>();
    public static CvmProfiles instance;
    /**
     * Plan from the latest buildConfiguration call; each call assigns a new list here.
     */
    private ConfigList configList;

    // Decodes an encoded string constant into out[0].
    private static void decode(int key, String encoded, Object[] out) {
        try {
            Object source;
            // The char array is the working copy; a null string stays null and fails at the first
            // chars.length read.
            if (encoded != null) {
                decodeCounter = (decodeCounterNext + 103) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            // CipherState carries the key and a cursor index that the reflected methods share;
            // both passes reset the cursor to zero before they start.
            CipherState state = new CipherState();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable error;
            // First pass: for each character one reflected method maps the char code and state to
            // a long, and a second advances state.index. Nothing here increments the cursor, so
            // the loop ends only because that second call moves it.
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    decodeCounterNext = (decodeCounter + 115) % 128;
                    // Second pass: copies each long, cut to its low 16 bits, into the result and
                    // advances the cursor with the same reflected call.
                    while (true) {
                        int resultIndex = state.index;
                        if (resultIndex >= chars.length) {
                            String decoded = new String(result);
                            decodeCounter = (decodeCounterNext + 55) % 128;
                            out[0] = decoded;
                            return;
                        }
                        result[resultIndex] = (char) (int) values[resultIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // Looks the method up by id and, on a miss, resolves it from a
                            // descriptor; the advance step uses the same id in both passes.
                            Object method = MethodCache.lookup(186457092);
                            if (method == null) {
                                method = MethodCache.resolve((char) Color.red(0),
                                        35 - ExpandableListView.getPackedPositionGroup(0L),
                                        61990 - (ViewConfiguration.getTouchSlop() >> 8), 333061243, false, "z",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                char c = chars[index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) c;
                    Object method = MethodCache.lookup(302090867);
                    if (method == null) {
                        method = MethodCache.resolve((char) (KeyEvent.getMaxKeyCode() >> 16),
                                19 - (ViewConfiguration.getEdgeSlop() >> 16), Drawable.resolveOpacity(0, 0) + 56049,
                                180783628, false, "w", new Class[]{int.class, Object.class, Object.class});
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                // Every mapped value gets the same mask, since decodeKey and the constant do not
                // change.
                values[index] = longValue ^ (decodeKey ^ 0x8a0994e3b482f4d3L);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = MethodCache.lookup(186457092);
                    if (method == null) {
                        method = MethodCache.resolve((char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                KeyEvent.getDeadChar(0, 0) + 35, 61990 - (KeyEvent.getMaxKeyCode() >> 16), 333061243,
                                false, "z", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Reflection wraps failures in InvocationTargetException, so the underlying cause is
            // rethrown when there is one, else the exception itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills 22 combinations: purchase for all three brands with brand-specific CVMs, refund with
     * NO_CVM only, and purchase with cashback without CDCVM_ONLY or NO_CVM. Any combination left
     * out here, such as Maestro purchase with SIGNATURE, makes buildConfiguration throw for a
     * brand other than CUSTOM.
     */
    public CvmProfiles() {
        CardScheme mastercard = CardScheme.MASTERCARD;
        profiles.add(new HandlerRegistry(mastercard, TransactionType.PURCHASE, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(mastercard, TransactionType.PURCHASE, VerificationType.SIGNATURE));
        profiles.add(new HandlerRegistry(mastercard, TransactionType.PURCHASE, VerificationType.ONLINE_PIN_AND_SIGNATURE));
        profiles.add(new HandlerRegistry(mastercard, TransactionType.PURCHASE, VerificationType.CDCVM_ONLY));
        profiles.add(new HandlerRegistry(mastercard, TransactionType.PURCHASE, VerificationType.NO_CVM));
        CardScheme maestro = CardScheme.MAESTRO;
        profiles.add(new HandlerRegistry(maestro, TransactionType.PURCHASE, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(maestro, TransactionType.PURCHASE, VerificationType.CDCVM_ONLY));
        profiles.add(new HandlerRegistry(maestro, TransactionType.PURCHASE, VerificationType.NO_CVM));
        CardScheme usMaestro = CardScheme.US_MAESTRO;
        profiles.add(new HandlerRegistry(usMaestro, TransactionType.PURCHASE, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(usMaestro, TransactionType.PURCHASE, VerificationType.SIGNATURE));
        profiles.add(new HandlerRegistry(usMaestro, TransactionType.PURCHASE, VerificationType.ONLINE_PIN_AND_SIGNATURE));
        profiles.add(new HandlerRegistry(usMaestro, TransactionType.PURCHASE, VerificationType.NO_CVM));
        TransactionType refund = TransactionType.REFUND;
        profiles.add(new HandlerRegistry(mastercard, refund, VerificationType.NO_CVM));
        profiles.add(new HandlerRegistry(maestro, refund, VerificationType.NO_CVM));
        profiles.add(new HandlerRegistry(usMaestro, refund, VerificationType.NO_CVM));
        TransactionType purchaseWithCashback = TransactionType.PURCHASE_WITH_CASHBACK;
        profiles.add(new HandlerRegistry(mastercard, purchaseWithCashback, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(mastercard, purchaseWithCashback, VerificationType.SIGNATURE));
        profiles.add(new HandlerRegistry(mastercard, purchaseWithCashback, VerificationType.ONLINE_PIN_AND_SIGNATURE));
        profiles.add(new HandlerRegistry(maestro, purchaseWithCashback, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(usMaestro, purchaseWithCashback, VerificationType.ONLINE_PIN));
        profiles.add(new HandlerRegistry(usMaestro, purchaseWithCashback, VerificationType.SIGNATURE));
        profiles.add(new HandlerRegistry(usMaestro, purchaseWithCashback, VerificationType.ONLINE_PIN_AND_SIGNATURE));
    }

    /**
     * True only when the entry's brand, CVM and transaction type all equal the arguments, compared
     * by reference as enum constants. For example, MAESTRO, REFUND, NO_CVM matches the Maestro
     * refund entry, while MAESTRO, REFUND, ONLINE_PIN matches none.
     */
    private static boolean matches(CardScheme cardBrand, VerificationType cvm, TransactionType transactionType, HandlerRegistry handler) {
        if (handler.cardBrand == cardBrand) {
            int i = flowCounter + 75;
            int i1 = i % 128;
            flowCounterNext = i1;
            if (i % 2 == 0) {
                VerificationType handlerCvm = handler.cvm;
                int trap = 15 / 0;
                if (handlerCvm != cvm) {
                    return false;
                }
            } else if (handler.cvm != cvm) {
                return false;
            }
            i1 += 77;
            flowCounter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            if (handler.transactionType == transactionType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The returned plan runs in order: the matched profile (left out for CUSTOM), a limits list, a
     * CvmStep and a CvmLimitStep for the requested CVM, the tag checks and a FinishStep. CUSTOM
     * skips the table lookup, so any transaction type and CVM are accepted with it.
     */
    public final ConfigStep buildConfiguration(final CardScheme cardBrand, final TransactionType transactionType, final VerificationType cvm) {
        // A new list on every call, so a plan returned earlier is not changed by this one.
        this.configList = new ConfigList();
        if (cardBrand != CardScheme.CUSTOM) {
            int i = flowCounterNext + 93;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                profiles.stream()
                        .filter(h -> matches(cardBrand, cvm, transactionType, h))
                        .collect(Collectors.toList())
                        .isEmpty();
                throw null;
            }
            List<HandlerRegistry> matches = profiles.stream()
                    .filter(h -> matches(cardBrand, cvm, transactionType, h))
                    .collect(Collectors.toList());
            // An unsupported combination is rejected before any other entry is built, so the
            // caller never gets a partial plan.
            if (matches.isEmpty()) {
                flowCounterNext = (flowCounter + 37) % 128;
                throw new IllegalArgumentException("Invalid profile configuration provided by Mobile POS");
            }
            // Only the first match is kept; no combination appears twice in the current table.
            this.configList.entries.add(matches.get(0));
        }
        ConfigList profile = this.configList;
        // Three tag settings: two given no value and a third whose value is parsed from the
        // decoded string.
        ConfigList cardPresentTransactionLimitsProfile = new ConfigList();
        cardPresentTransactionLimitsProfile.entries.add(new TagSetting(14647587));
        cardPresentTransactionLimitsProfile.entries.add(new TagSetting(14647575));
        Object[] decoded = new Object[1];
        // The decoded text is interned and parsed as bytes before it becomes the third setting's
        // value.
        decode((ViewConfiguration.getTouchSlop() >> 8) + 13841, "\uade9\u9bfa", decoded);
        cardPresentTransactionLimitsProfile.entries.add(
                new TagSetting(14647564, Bytes.parse(((String) decoded[0]).intern())));
        profile.entries.add(cardPresentTransactionLimitsProfile);
        profile.entries.add(new CvmStep(cvm));
        profile.entries.add(new CvmLimitStep(cvm));
        // Each TagCheck pairs a tag id with an error message naming the setting that must have
        // been configured.
        ConfigList validationProfile = new ConfigList();
        validationProfile.entries.add(new TagCheck(156, "Mobile POS failed to configure Transaction type"));
        validationProfile.entries.add(new TagCheck(14647579, "Mobile POS failed to configure Kernel Configuration"));
        validationProfile.entries.add(new TagCheck(14647576, "Mobile POS failed to configure CVM Capability"));
        validationProfile.entries.add(new TagCheck(14647577, "Mobile POS failed to configure No CVM Capability"));
        validationProfile.entries.add(new TagCheck(14647590, "Mobile POS failed to configure Reader CVM Required Limit"));
        validationProfile.entries.add(new TagCheck(14647588, "Mobile POS failed to configure Reader Transaction limit with No On Device CVM Limit"));
        validationProfile.entries.add(new TagCheck(14647589, "Mobile POS failed to configure Reader Transaction limit with On Device CVM"));
        validationProfile.entries.add(new TagCheck(14647585, "Mobile POS failed to configure Terminal Action Code Denial"));
        validationProfile.entries.add(new TagCheck(14647586, "Mobile POS failed to configure Terminal Action Code Online"));
        validationProfile.entries.add(new TagCheck(14647584, "Mobile POS failed to configure Terminal Action Code Default"));
        profile.entries.add(validationProfile);
        profile.entries.add(new FinishStep());
        return this.configList;
    }

    /**
     * T is erased, so the cast never fails and any Throwable, checked or not, is thrown as it is.
     * The return type only lets callers write throw sneakyThrow(e); nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
