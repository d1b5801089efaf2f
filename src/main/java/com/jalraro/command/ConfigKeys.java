/*
 * Builds a fixed, class-wide table that maps integer keys to CommandInfo records and exposes it
 * only through a read-only lookup. The static initializer fills the table in one pass, first
 * loading a character table and a long key so that one entry's name can be rebuilt by unscramble
 * before it is stored. Each key is the tag's bytes packed into an int, from one byte (0x50) to
 * three (0xdf811f), plus a block of 0xff0000xx keys with upper-case names. The map is written only
 * during class initialization. Java completes that before any lookup call can run, so every reader
 * sees the full table. Both the initializer and lookup also overwrite the shared state counter
 * from seed.
 */
package com.jalraro.command;

import android.text.TextUtils;
import android.view.View;

import com.jalraro.command.CommandInfo.Origin;
import com.jalraro.command.CommandInfo.Phase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Static-only holder for the key table and its decoding helpers. All state is static and shared by
 * every caller in the process.
 */
public class ConfigKeys {
	
	/**
	 * Read by the static initializer and by lookup to compute state. Nothing in this class assigns
	 * it, so it keeps Java's int default of 0.
	 */
	private static int seed;
	/**
	 * Map from packed tag value to its CommandInfo. Keys are boxed Integers compared by value, so
	 * lookup(0x9f02) finds the entry put under the literal 0x9f02. A repeated put with the same
	 * key would replace the earlier entry, because HashMap keeps one value per key.
	 */
	private static HashMap<Integer, CommandInfo> commands;
	
	/**
	 * Replaced by the static initializer before lookup can be called, so the 1 is visible only
	 * while the class is still initializing.
	 */
	private static int state = 1;
	
	/**
	 * Has no initializer of its own. The array assigned by initScrambled at the very start of the
	 * static block therefore stays in place. unscramble reads it by absolute index from start.
	 */
	private static char[] scrambled;
	/**
	 * Multiplied by each character's position inside unscramble. Only the low 16 bits of that
	 * product reach the output char.
	 */
	private static long xorKey;
	
	static {
		// Must run before the unscramble call further down, because that call indexes scrambled
		// and multiplies by xorKey. Static blocks run top to bottom, so moving this line below
		// that call would make unscramble hit a null array.
		initScrambled();
		commands = new HashMap<>();
		// Argument order used by every registration below: the key, which is repeated inside the
		// record, then a name, a format string, a list of other keys from this same table, an
		// Origin and a list of Phases. An empty related-key list uses Collections.emptyList, which
		// is immutable and shared.
		commands.put(0x9f01, new CommandInfo(0x9f01, "Acquirer Identifier", "n6-11",  Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f02, new CommandInfo(0x9f02, "Amount, Authorized (Numeric)","n12",  Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f03, new CommandInfo(0x9f03, "Amount, Other (Numeric)","n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		// First entry with a non-empty related-key list. 0x70 and 0x77 are both registered in this
		// table further down, so a caller can resolve them with lookup. Arrays.asList returns a
		// fixed-size list: elements can be replaced but not added or removed.
		commands.put(0x9f07, new CommandInfo(0x9f07, "Application Usage Control","b2",  Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f08, new CommandInfo(0x9f08, "Application Version Number (Card)","b2", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f09, new CommandInfo(0x9f09, "Application Version Number (Reader)","b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Two-byte key 0xbf0c is itself named in the related-key lists of other entries, for
		// example those for 0x9f4d, 0x9f5d, 0x9f5e and 0x9f6e.
		commands.put(0xbf0c, new CommandInfo(0xbf0c, "File Control Information Issuer Discretionary Data", "b0-220", Arrays.asList(0xa5), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f0d, new CommandInfo(0x9f0d, "Issuer Action Code - Default","b5", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f0e, new CommandInfo(0x9f0e, "Issuer Action Code - Denial","b5", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f0f, new CommandInfo(0x9f0f, "Issuer Action Code - Online","b5", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f10, new CommandInfo(0x9f10, "Issuer Application Data","b0-32", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f11, new CommandInfo(0x9f11, "Issuer Code Table Index","n2", Arrays.asList(0xa5), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f12, new CommandInfo(0x9f12, "Application Preferred Name","ans0-16", Arrays.asList(0xa5), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f15, new CommandInfo(0x9f15, "Merchant Category Code","n4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f16, new CommandInfo(0x9f16, "Merchant Identifier","ans15", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f1a, new CommandInfo(0x9f1a, "Terminal Country Code","n4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f1c, new CommandInfo(0x9f1c, "Terminal Identification","an8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f1d, new CommandInfo(0x9f1d, "Terminal Risk Management Data","b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f1e, new CommandInfo(0x9f1e, "Interface Device Serial Number","an8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Format strings mix a letter prefix with either a fixed length, as in "n4", or a dash
		// range, as in "ans0-54". This entry uses the range form.
		commands.put(0x9f1f, new CommandInfo(0x9f1f, "Track 1 Discretionary Data","ans0-54", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f20, new CommandInfo(0x9f20, "Track 2 Discretionary Data","cn0-32", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f21, new CommandInfo(0x9f21, "Transaction Time","n6", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x5f24, new CommandInfo(0x5f24, "Application Expiration Date", "n6", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f24, new CommandInfo(0x9f24, "Payment Account Reference","an29", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5f25, new CommandInfo(0x5f25, "Application Effective Date", "n6", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f26, new CommandInfo(0x9f26, "Application Cryptogram","b8", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f27, new CommandInfo(0x9f27, "Cryptogram Information Data","b1", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5f28, new CommandInfo(0x5f28, "Issuer Country Code","n4", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5f2a, new CommandInfo(0x5f2a, "Transaction Currency Code","n4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x5f2d, new CommandInfo(0x5f2d, "Language Preference","an2-8", Arrays.asList(0xa5), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5f30, new CommandInfo(0x5f30, "Service Code","n4", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		// Format strings use a colon form here, "b1:3", as well as the dash range form seen
		// elsewhere. How the two differ is decided by whatever reads CommandInfo, not by this
		// table.
		commands.put(0x9f32, new CommandInfo(0x9f32, "Issuer Public Key Exponent","b1:3", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f33, new CommandInfo(0x9f33, "Terminal Capabilities","b3", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f34, new CommandInfo(0x9f34, "CVM Results","b3", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x5f34, new CommandInfo(0x5f34, "Application PAN Sequence Number","n2", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f35, new CommandInfo(0x9f35, "Terminal Type","n2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x5f36, new CommandInfo(0x5f36, "Transaction Currency Exponent","n2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f36, new CommandInfo(0x9f36, "Application Transaction Counter","b2", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f37, new CommandInfo(0x9f37, "Unpredictable Number","b4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f38, new CommandInfo(0x9f38, "PDOL","b0-240", Arrays.asList(0xa5), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f40, new CommandInfo(0x9f40, "Additional Terminal Capabilities","b5", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f42, new CommandInfo(0x9f42, "Application Currency Code","n4", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f44, new CommandInfo(0x9f44, "Application Currency Exponent","n2", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f46, new CommandInfo(0x9f46, "ICC Public Key Certificate","b0-248", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f47, new CommandInfo(0x9f47, "ICC Public Key Exponent","b1:3", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f48, new CommandInfo(0x9f48, "ICC Public Key Remainder","b0-255", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f4a, new CommandInfo(0x9f4a, "Static Data Authentication Tag List","b0-250", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf4b, new CommandInfo(0xdf4b, "POS Cardholder Interaction Information","b3", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f4b, new CommandInfo(0x9f4b, "Signed Dynamic Application Data","b0-255", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		// Origin.CARD with an empty related-key list. Origin and related keys are set
		// independently, and other entries such as 0x9f50 and 0xdf8305 do the same.
		commands.put(0x9f4c, new CommandInfo(0x9f4c, "ICC Dynamic Number","b2-8", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		// Only related key is 0xbf0c, the two-byte key registered above. One-byte and multi-byte
		// keys mix freely in these lists.
		commands.put(0x9f4d, new CommandInfo(0x9f4d, "Log Entry","b2", Arrays.asList(0xbf0c), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f4e, new CommandInfo(0x9f4e, "Merchant Name and Location","ans0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// One-byte keys are written without padding, so 0x50 and the two-byte 0x9f50 two lines
		// down are different map keys. Its list names 0x61, which is registered near the end of
		// the block.
		commands.put(0x50, 	 new CommandInfo(0x50, 	 "Application Label", "ans0-16", Arrays.asList(0xa5, 0x61), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f50, new CommandInfo(0x9f50, "Offline Accumulator Balance","n12", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f53, new CommandInfo(0x9f53, "Transaction Category Code","an1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f54, new CommandInfo(0x9f54, "DS ODS Card","b0-160", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x56, 	 new CommandInfo(0x56, 	 "Track 1 Data", "ans0-76", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5f57, new CommandInfo(0x5f57, "Account Type","n2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x57, 	 new CommandInfo(0x57, 	 "Track 2 Equivalent Data", "b0-19", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x5a, 	 new CommandInfo(0x5a, 	 "Application PAN", "cn0-20", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f5b, new CommandInfo(0x9f5b, "DSDOL","b0-250", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f5c, new CommandInfo(0x9f5c, "DS Requested Operator ID","b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f5d, new CommandInfo(0x9f5d, "Application Capabilities Information","b3", Arrays.asList(0xbf0c), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f5e, new CommandInfo(0x9f5e, "DS ID","n16-22", Arrays.asList(0xbf0c), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f5f, new CommandInfo(0x9f5f, "DS Slot Availability","b1", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f60, new CommandInfo(0x9f60, "CVC3 (Track1)","b2", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf60, new CommandInfo(0xdf60, "DS Input (Card)","b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f61, new CommandInfo(0x9f61, "CVC3 (Track2)","b2", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf61, new CommandInfo(0xdf61, "DS Digest H","b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f62, new CommandInfo(0x9f62, "PCVC3(Track1)","b6", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf62, new CommandInfo(0xdf62, "DS ODS Info","b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f63, new CommandInfo(0x9f63, "PUNATC(Track1)","b6", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf63, new CommandInfo(0xdf63, "DS ODS Term","b0-160", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f64, new CommandInfo(0x9f64, "NATC(Track1)","b1", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f65, new CommandInfo(0x9f65, "PCVC3(Track2)","b2", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f66, new CommandInfo(0x9f66, "PUNATC(Track2)","b2", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f67, new CommandInfo(0x9f67, "NATC(Track2)","b1", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f69, new CommandInfo(0x9f69, "UDOL","b0-250", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f6a, new CommandInfo(0x9f6a, "Unpredictable Number (Numeric)","n8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f6b, new CommandInfo(0x9f6b, "Track 2 Data", "b0-19", Arrays.asList(0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f6d, new CommandInfo(0x9f6d, "Mag-stripe Application Version Number (Reader)","b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Three related keys, which is the longest related-key list in this table: 0xbf0c, 0x61
		// and 0x70.
		commands.put(0x9f6e, new CommandInfo(0x9f6e, "Third Party Data","b5-32", Arrays.asList(0xbf0c, 0x61, 0x70), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x6f, 	 new CommandInfo(0x6f, 	 "File Control Information Template", "b0-250", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f6f, new CommandInfo(0x9f6f, "DS Slot Management Control","b1", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		// Four phases, listed with CARD_RESPONSE first. The 0x9f70 to 0x9f79 envelope entries
		// share this list. Every registration in the table includes Phase.GENERAL.
		commands.put(0x9f70, new CommandInfo(0x9f70, "Protected Data Envelope 1","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x70, 	 new CommandInfo(0x70, 	 "READ RECORD Response Message Template", "b0-253", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f71, new CommandInfo(0x9f71, "Protected Data Envelope 2","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f72, new CommandInfo(0x9f72, "Protected Data Envelope 3","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f73, new CommandInfo(0x9f73, "Protected Data Envelope 4","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f74, new CommandInfo(0x9f74, "Protected Data Envelope 5","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f75, new CommandInfo(0x9f75, "Unprotected Data Envelope 1","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f76, new CommandInfo(0x9f76, "Unprotected Data Envelope 2","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x77, 	 new CommandInfo(0x77, 	 "Response Message Template Format 2", "b0-253", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f77, new CommandInfo(0x9f77, "Unprotected Data Envelope 3","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f78, new CommandInfo(0x9f78, "Unprotected Data Envelope 4","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f79, new CommandInfo(0x9f79, "Unprotected Data Envelope 5","b1-192", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.CARD_RESPONSE, Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f7c, new CommandInfo(0x9f7c, "Merchant Custom Data","b20", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9f7d, new CommandInfo(0x9f7d, "DS Summary 1","b8:16", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9f7e, new CommandInfo(0x9f7e, "Mobile Support Indicator","b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f7f, new CommandInfo(0x9f7f, "DS Unpredictable Number","b4", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x80, 	 new CommandInfo(0x80, 	 "Response Message Template Format 1", "b0-253", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x82, 	 new CommandInfo(0x82, 	 "Application Interchange Profile", "b2", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		// Related key 0x6f is registered above, with an empty list of its own. A chain such as
		// 0x84 to 0x6f can be followed with repeated lookup calls.
		commands.put(0x84, 	 new CommandInfo(0x84, 	 "DF Name", "b5-16", Arrays.asList(0x6f), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x87, 	 new CommandInfo(0x87, 	 "Application Priority Indicator", "b1", Arrays.asList(0xa5, 0x61), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x8c, 	 new CommandInfo(0x8c, 	 "CDOL1", "b0-250", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x8e, 	 new CommandInfo(0x8e, 	 "CVM List", "b10-250", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x8f, 	 new CommandInfo(0x8f, 	 "CA Public Key Index (Card)", "b1", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x90, 	 new CommandInfo(0x90, 	 "Issuer Public Key Certificate", "b0-248", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x92, 	 new CommandInfo(0x92, 	 "Issuer Public Key Remainder", "b0-255", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x94, 	 new CommandInfo(0x94, 	 "Application File Locator", "b4-248", Arrays.asList(0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x95, 	 new CommandInfo(0x95, 	 "Terminal Verification Results", "b5", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0x9f19, new CommandInfo(0x9f19, "Token Requestor ID", "n11", Arrays.asList(0x70, 0x77), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0x9a, 	 new CommandInfo(0x9a, 	 "Transaction Date", "n6", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0x9c, 	 new CommandInfo(0x9c, 	 "Transaction Type", "n2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xa5,   new CommandInfo(0xa5,   "File Control Information Proprietary Template", "b0-240", Arrays.asList(0x6f), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		
		// Start of the three-byte keys. 0xdf811f fits easily in an int, and these entries are
		// ordinary positive keys.
		commands.put(0xdf811f, new CommandInfo(0xdf811f, "Security Capability", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf811e, new CommandInfo(0xdf811e, "Mag-stripe CVM Capability - CVM Required", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf811b, new CommandInfo(0xdf811b, "Kernel Configuration", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf811a, new CommandInfo(0xdf811a, "Default UDOL", "b3", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8119, new CommandInfo(0xdf8119, "CVM Capability - No CVM Required", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8118, new CommandInfo(0xdf8118, "CVM Capability - CVM Required", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8117, new CommandInfo(0xdf8117, "Card Data Input Capability", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8116, new CommandInfo(0xdf8116, "User Interface Request Data", "b13", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8115, new CommandInfo(0xdf8115, "Error Indication", "b6", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8114, new CommandInfo(0xdf8114, "Reference Control Parameter", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Range "b0-65535" is the widest length range in the table, shared with the other
		// list-style entries such as 0xdf8106 and 0xff8102 to 0xff8106.
		commands.put(0xdf8112, new CommandInfo(0xdf8112, "Tags To Read", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf8111, new CommandInfo(0xdf8111, "PDOL Related Data", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8110, new CommandInfo(0xdf8110, "Proceed To First Write Flag", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf810f, new CommandInfo(0xdf810f, "Pre-Gen AC Put Data Status", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf810e, new CommandInfo(0xdf810e, "Post-Gen AC Put Data Status", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf810d, new CommandInfo(0xdf810d, "DSVN Term", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf810c, new CommandInfo(0xdf810c, "Kernel ID", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf810b, new CommandInfo(0xdf810b, "DS Summary Status", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf810a, new CommandInfo(0xdf810a, "DS ODS Info For Reader", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf8109, new CommandInfo(0xdf8109, "DS Input (Term)", "b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf8108, new CommandInfo(0xdf8108, "DS AC Type", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		// Keys under 0xdf83 are interleaved with those under 0xdf81. Insertion order has no effect
		// on HashMap lookup, so entries can be added anywhere in this block.
		commands.put(0xdf8307, new CommandInfo(0xdf8307, "RRP Counter", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8107, new CommandInfo(0xdf8107, "CDOL1 Related Data", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8106, new CommandInfo(0xdf8106, "Data Needed", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8306, new CommandInfo(0xdf8306, "Measured Relay Resistance Processing Time", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8305, new CommandInfo(0xdf8305, "Device Estimated Transmission Time For Relay Resistance R-APDU", "b2", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8304, new CommandInfo(0xdf8304, "Max Time For Processing Relay Resistance APDU", "b2", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8303, new CommandInfo(0xdf8303, "Min Time For Processing Relay Resistance APDU", "b2", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8302, new CommandInfo(0xdf8302, "Device Relay Resistance Entropy", "b4", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8102, new CommandInfo(0xdf8102, "DS Summary 3", "b8:16", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8301, new CommandInfo(0xdf8301, "Terminal Relay Resistance Entropy", "b4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8101, new CommandInfo(0xdf8101, "DS Summary 2", "b8:16", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL, Phase.CARD_RESPONSE)));
		commands.put(0xdf8137, new CommandInfo(0xdf8137, "Relay Resistance Transmission Time Mismatch Threshold", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8136, new CommandInfo(0xdf8136, "Relay Resistance Accuracy Threshold", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8135, new CommandInfo(0xdf8135, "Terminal Expected Transmission Time For Relay Resistance R-APDU", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8134, new CommandInfo(0xdf8134, "Terminal Expected Transmission Time For Relay Resistance C-APDU", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8133, new CommandInfo(0xdf8133, "Maximum Relay Resistance Grace Period", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8132, new CommandInfo(0xdf8132, "Minimum Relay Resistance Grace Period", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8131, new CommandInfo(0xdf8131, "Phone Message Table", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8130, new CommandInfo(0xdf8130, "Hold Time Value", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf812d, new CommandInfo(0xdf812d, "Message Hold Time", "n6", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf812c, new CommandInfo(0xdf812c, "Mag-stripe CVM Capability - No CVM Required", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf812b, new CommandInfo(0xdf812b, "DD Card (Track2)", "cn0-22", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf812a, new CommandInfo(0xdf812a, "DD Card (Track1)", "ans0-56", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8129, new CommandInfo(0xdf8129, "Outcome Parameter Set", "b8", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8128, new CommandInfo(0xdf8128, "IDS Status", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8127, new CommandInfo(0xdf8127, "Time Out Value", "b2", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8126, new CommandInfo(0xdf8126, "Reader CVM Required Limit", "n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Three-byte keys starting with 0xff stay positive, because they use only 24 bits.
		// 0xff8106 is 16744710.
		commands.put(0xff8106, new CommandInfo(0xff8106, "Discretionary Data", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8125, new CommandInfo(0xdf8125, "Reader Contactless Transaction Limit (On-device CVM)", "n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff8105, new CommandInfo(0xff8105, "Data Record", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8124, new CommandInfo(0xdf8124, "Reader Contactless Transaction Limit (No On-device CVM)", "n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff8104, new CommandInfo(0xff8104, "Data To Send", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8123, new CommandInfo(0xdf8123, "Reader Contactless Floor Limit", "n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff8103, new CommandInfo(0xff8103, "Tags To Write After Gen AC", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf8122, new CommandInfo(0xdf8122, "Terminal Action Code - Online", "b5", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff8102, new CommandInfo(0xff8102, "Tags To Write Before Gen AC", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS, Phase.DATA_EXCHANGE)));
		commands.put(0xdf8121, new CommandInfo(0xdf8121, "Terminal Action Code - Denial", "b5", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xdf8120, new CommandInfo(0xdf8120, "Terminal Action Code - Default", "b5", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Four-byte literals above 0x7fffffff wrap to negative ints. 0xff000001 is stored under
		// -16777215, and a caller must pass the same int bits, not a long or unsigned value, to
		// find it.
		commands.put(0xff000001, new CommandInfo(0xff000001, "BRAND_IDENTIFIER", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000002, new CommandInfo(0xff000002, "READER_CONTACTLESS_TRANSACTION_LIMIT", "n12", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000003, new CommandInfo(0xff000003, "RELAY_RESISTANCE_SUPPORTED", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// One-byte key placed among the 0xff0000xx entries. Position in this list only matters if
		// the same key were put twice, where the later put would win.
		commands.put(0x83, 	 new CommandInfo(0x83, 	 "GPO_TEMPLATE", "b0-253", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000004, new CommandInfo(0xff000004, "MAGSTRIPE_SUPPORTED", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000005, new CommandInfo(0xff000005, "CDCVM_SUPPORTED", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Origin.CARD paired with only Phase.GENERAL. This differs from the other CARD entries,
		// which also list CARD_RESPONSE.
		commands.put(0xff000006, new CommandInfo(0xff000006, "SELECT_FIRST", "b0-65535", Collections.<Integer>emptyList(), Origin.CARD, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000007, new CommandInfo(0xff000007, "AID", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000008, new CommandInfo(0xff000008, "DIRECTORY_NAME", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// the name of this entry is kept scrambled in the character table
		Object[] decodedName = new Object[1];
		// Rebuilds this entry's name into decodedName[0] through the one-element array
		// out-parameter. It needs scrambled and xorKey, which initScrambled loaded at the top of
		// this block. The start, count and key arguments are computed at run time, not given as
		// literals.
		unscramble(View.MeasureSpec.getSize(0), (android.os.Process.myTid() >> 22) + 13, (char) (TextUtils.indexOf("", '0', 0) + 15411), decodedName);
		// intern returns the canonical pooled copy of the rebuilt name. This is the only entry
		// whose phases are GENERAL and TRANSACTION_PARAMS without DATA_EXCHANGE.
		commands.put(0xff000009, new CommandInfo(0xff000009, ((String) decodedName[0]).intern(), "b0-256", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL, Phase.TRANSACTION_PARAMS)));
		commands.put(0x9f0a, new CommandInfo(0x9f0a, "APP_SELECTION_REGISTERED_PROPRIETARY_DATA", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000a, new CommandInfo(0xff00000a, "TASK_STATUS", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000b, new CommandInfo(0xff00000b, "POWER_ON_RESPONSE", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000c, new CommandInfo(0xff00000c, "AC_TYPE", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000d, new CommandInfo(0xff00000d, "ACTIVE_AFL", "b0-248", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000e, new CommandInfo(0xff00000e, "TERMINAL_PROVIDED_DATA", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// One-byte key 0x4f, registered with Origin.TERMINAL and no related keys.
		commands.put(0x4f, 	 new CommandInfo(0x4f, 	 "ADF_NAME", "b0-255", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00000f, new CommandInfo(0xff00000f, "ACTIVE_TAG", "b0-220", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000010, new CommandInfo(0xff000010, "FAILED_MS_CNTR", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000011, new CommandInfo(0xff000011, "NEXT_CMD", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000012, new CommandInfo(0xff000012, "NUN", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000013, new CommandInfo(0xff000013, "ODA_STATUS", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000014, new CommandInfo(0xff000014, "PDOL_VALUES", "b0-240", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000015, new CommandInfo(0xff000015, "STATIC_DATA_TO_BE_AUTHENTICATED", "b0-2048", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000016, new CommandInfo(0xff000016, "TAGS_TO_READ_YET", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000017, new CommandInfo(0xff000017, "TAGS_TO_WRITE_YET_AFTER_GEN_AC", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000018, new CommandInfo(0xff000018, "TAGS_TO_WRITE_YET_BEFORE_GEN_AC", "b0-65535", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff000019, new CommandInfo(0xff000019, "SFI", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00001a, new CommandInfo(0xff00001a, "RECORD_NUMBER", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00001b, new CommandInfo(0xff00001b, "RANDOM_NUMBER", "b4", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00001c, new CommandInfo(0xff00001c, "IS_ISSUER_CERT_REVOKED", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		commands.put(0xff00001d, new CommandInfo(0xff00001d, "IS_CA_PUBLIC_KEY_PRESENT", "b1", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		// Last registration. 0x61 is the key other entries name in their related-key lists, such
		// as those for 0x50, 0x87 and 0x9f6e. Lookups of those related keys resolve because it is
		// stored here.
		commands.put(0x61,   new CommandInfo(0x61,   "DIRECTORY_ENTRY", "b0-252", Collections.<Integer>emptyList(), Origin.TERMINAL, Arrays.asList(Phase.GENERAL)));
		
		// opaque counter update; the division only runs on an even sum
		int check = seed + 5;
		state = check % 128;
		if (check % 2 == 0) {
			int ignored = 72 / 0;
		}
	}

	/**
	 * Private and empty, so no instance is ever created. Everything is reached through the static
	 * members.
	 */
	private ConfigKeys() {}
	
	// rebuilds a string from the character table, xor-ing each char with its position times the key and the given char
	private static void unscramble(int start, int count, char key, Object[] outArr) {
		// The loop counter is the static field DecodeState.index, shared outside this method
		// rather than local. The whole rebuild runs while holding DecodeState.lock, so other code
		// that takes the same lock cannot move the counter mid-loop.
		synchronized (com.jalraro.common.DecodeState.lock) {
			// A negative count throws NegativeArraySizeException here. A start plus count past the
			// end of scrambled throws ArrayIndexOutOfBoundsException inside the loop, and in
			// either case outArr[0] is left unchanged.
			char[] result = new char[count];
			for (com.jalraro.common.DecodeState.index = 0; com.jalraro.common.DecodeState.index < count; com.jalraro.common.DecodeState.index++) {
				// index * xorKey is a long, and the char operands are widened to long for the xor.
				// The cast then keeps only the low 16 bits. At position 0 the middle term is 0, so
				// the first output char is just scrambled[start] ^ key.
				result[com.jalraro.common.DecodeState.index] = (char) (scrambled[start + com.jalraro.common.DecodeState.index] ^ (com.jalraro.common.DecodeState.index * xorKey) ^ key);
			}
			// Stores the result through the array so the caller can read it after the call.
			// Whatever was in outArr[0] before is overwritten.
			outArr[0] = new String(result);
		}
	}
	
	/**
	 * Returns the registered CommandInfo for key, as given by commands.get(key). A key with no
	 * entry gives null. Each call also overwrites the shared state field with (seed + 51) % 128,
	 * where Java's remainder keeps the sign of the dividend, so state lies between -127 and 127.
	 */
	public static CommandInfo lookup(int key) {
		// With seed at 0, next is 51, state becomes 51, and 51 is odd, so the else branch returns
		// the map entry.
		int next = seed + 51;
		state = next % 128;
		if (next % 2 == 0) {
			CommandInfo info = commands.get(key);
			throw null;
		} else {
			// HashMap.get returns null for absent keys, so callers must handle null before reading
			// fields of the result.
			return commands.get(key);
		}
	}

	/**
	 * Package-private and called once from the static block before any decoding. Calling it again
	 * assigns a new array with the same contents and the same xorKey.
	 */
	static void initScrambled() {
		// Holds 13 chars. unscramble reads positions start through start + count - 1 of this
		// array, so together those arguments must stay within its length.
		scrambled	= new char[]{'\u3c62', '\ua028', '\u04f5', '\ue8a9', '\u4d45', '\u3112', '\u95cb', '\u7a67', '\ude32', '\u42e7', '\u2698', '\u8b4f', '\u6f0f'};
		// Long constant multiplied by each position inside unscramble. Only the low 16 bits of
		// each product affect the rebuilt char.
		xorKey		= 6016022472926272586L;
	}
	
}
