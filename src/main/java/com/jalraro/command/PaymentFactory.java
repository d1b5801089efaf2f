package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.s.hm.RangeParser;

/**
 * Makes the tag node of a tag: the tag's own class where it has one, else a plain node. A value of
 * null gives the tag's default value.
 */
public final class PaymentFactory {

    private PaymentFactory() {
    }

    public static CommandNode create(int tag) {
        return create(tag, (byte[]) null, null);
    }

    public static CommandNode create(int tag, byte[] value) {
        return create(tag, value, null);
    }

    /** The node of a tag whose value is a flag. */
    public static CommandNode create(int tag, boolean flag) {
        switch (tag) {
            case 0xFF000003:
                return new BooleanFlagTag(flag);
            case 0xFF000004:
                return new FlagState(flag);
            default:
                CommandInfo info = ConfigKeys.lookup(tag);
                return info != null ? new ReadyState(info, flag) : new ReadyState(tag, flag);
        }
    }

    public static CommandNode create(int tag, byte[] bytes, CommandNode parent) {
        Bytes value = bytes != null ? Bytes.wrap(bytes) : null;
        switch (tag) {
            case 0x50:
                return new ApplicationLabelTag(value, parent);
            case 0x57:
                return new BuildIdFormatter(value);
            case 0x5A:
                return new PaddedDataTag(value, parent);
            case 0x6F:
                return new ChipDataTag(value, parent);
            case 0x70:
                return new CvmTag(value, parent);
            case 0x77:
                return new CardReadCommand(value, parent);
            case 0x80:
                return new AbortCommand(value, parent);
            case 0x82:
                return new StartElapsedTag(value, parent);
            case 0x8C:
                return new EnvironmentRequest(value, parent);
            case 0x8E:
                return new InitiateFlow(value, parent);
            case 0x8F:
                return new ExperienceRequest(value, parent);
            case 0x94:
                return new AndConfig(value, parent);
            case 0x9C:
                return new TransactionTypeChecker(value);
            case 0x5F24:
                return new AccessoryConfig(value, parent);
            case 0x5F25:
                return new AccountConfig(value, parent);
            case 0x5F30:
                return new ApprovalCommand(value, parent);
            case 0x5F34:
                return new ReceiptCommand(value, parent);
            case 0x5F57:
                return new ProtocolConfig(value);
            case 0x9F01:
                return new NonceConfig(value);
            case 0x9F02:
                return new StripeConfig(value);
            case 0x9F03:
                return new StartConfig(value);
            case 0x9F07:
                return new ChoiceCommand(value, parent);
            case 0x9F0D:
                return new ReadRequest(value, parent);
            case 0x9F12:
                return new PreferredNameTag(value, parent);
            case 0x9F15:
                return new FlowConfig(value);
            case 0x9F16:
                return new PaddedConfig(value);
            case 0x9F1E:
                return new ZeroFilledRequest(value);
            case 0x9F24:
                return new ZeroPaddedSession(value, parent);
            case 0x9F26:
                return new TerminalConfig(value, parent);
            case 0x9F27:
                return new CryptogramFlow(value, parent);
            case 0x9F37:
                return new OfflineAuthFlow(value);
            case 0x9F38:
                return new ServiceCodeTag(value, parent);
            case 0x9F40:
                return new ConnectConfig(value);
            case 0x9F42:
                return new ResponseConfig(value, parent);
            case 0x9F44:
                return new DebugConfig(value, parent);
            case 0x9F46:
                return new ConfigCommand(value, parent);
            case 0x9F47:
                return new ImmediateFlow(value, parent);
            case 0x9F48:
                return new WriteRequest(value, parent);
            case 0x9F4A:
                return new DisplayCommand(value, parent);
            case 0x9F4B:
                return new SelectCommand(value, parent);
            case 0x9F4C:
                return new ChildTemplate(value, parent);
            case 0x9F4E:
                return new AuthConfig(value);
            case 0x9F50:
                return new KernelConfig(value, parent);
            case 0x9F5D:
                return new SdkConfig(value, parent);
            case 0x9F62:
                return new AmountTag(value, parent);
            case 0x9F63:
                return new MerchantTag(value, parent);
            case 0x9F64:
                return new ApplicationConfig(value, parent);
            case 0x9F65:
                return new CardHolderTag(value, parent);
            case 0x9F66:
                return new LanguageTag(value, parent);
            case 0x9F67:
                return new TimeoutConfig(value, parent);
            case 0x9F6A:
                return new OnlineAuthFlow(value);
            case 0x9F6D:
                return new BasicTemplate(value);
            case 0x9F70:
                return new TerminalTag(value, parent);
            case 0x9F71:
                return new IssuerTag(value, parent);
            case 0x9F72:
                return new AidTag(value, parent);
            case 0x9F73:
                return new TvrTag(value, parent);
            case 0x9F74:
                return new ApplicationTag(value, parent);
            case 0x9F75:
                return new VoidFlow(value, parent);
            case 0x9F76:
                return new RefundFlow(value, parent);
            case 0x9F77:
                return new ReversalFlow(value, parent);
            case 0x9F78:
                return new AdviceFlow(value, parent);
            case 0x9F79:
                return new NotificationFlow(value, parent);
            case 0x9F7C:
                return new TransactionConfig(value);
            case 0x9F7E:
                return new ReceiptConfig(value);
            case 0xDF4B:
                return new ProcessIdTag(value, parent);
            case 0xDF8106:
                return new IdleRequest(value);
            case 0xDF8107:
                return new EnableRequest(value);
            case 0xDF810E:
                return new PanTag(value);
            case 0xDF810F:
                return new CurrencyTag(value);
            case 0xDF8110:
                return new TrackDataTag(value);
            case 0xDF8111:
                return new ExpiryTag(value);
            case 0xDF8112:
                return new ErrorCommand(value);
            case 0x9F6E:
                return new BuildSliceChecker(value);
            case 0xDF8131:
                return new com.zaldanix.tags.PhoneMessageTable(value);
            case 0xDF8302:
                return new OnlineData(value);
            case 0xDF8114:
                return new StatusFlagTag(value);
            case 0xDF8115:
                return new DetailedTemplate(value);
            case 0xDF8116:
                return new UserInterfaceRequest(value);
            case 0xDF8118:
                return new ForwardRequest(value);
            case 0xDF8119:
                return new InstoreConfig(value);
            case 0xDF811F:
                return new PowerCommand(value);
            case 0xDF8123:
                return new ResponseTag(value);
            case 0xDF8124:
                return new RiskTag(value);
            case 0xDF8125:
                return new CountryTag(value);
            case 0xDF8126:
                return new AuthCodeTag(value);
            case 0xDF8128:
                return new SessionRequest(value);
            case 0xDF8129:
                return new OutcomeParameters2(value);
            case 0xDF812C:
                return new ReaderConfig(value);
            case 0xDF812D:
                return new RecoveryConfig(value);
            case 0xDF8132:
                return new LimitConfig(value);
            case 0xDF8133:
                return new CompactTemplate(value);
            case 0xDF8136:
                return new DateTag(value);
            case 0xDF8137:
                return new CancelCommand(value);
            case 0xDF8303:
                return new ContextConfig(value, parent);
            case 0xDF8304:
                return new TimingConfig(value, parent);
            case 0xDF8306:
                return new ExtendedTemplate(value);
            case 0xDF8307:
                return new ResetCommand(value);
            case 0xFF000001:
                return new BasicSession(value);
            case 0xFF000002:
                return new CryptogramTag(value);
            case 0xFF00000C:
                return new StatusConfig(value);
            case 0xFF00000D:
                return new OutcomeFlags(value);
            case 0xFF00000F:
                return new BuildConfig(value);
            case 0xFF000011:
                return new ErrorConfig(value);
            case 0xFF000012:
                return new RandomSource(value);
            case 0xFF000013:
                return new FieldOffFlag(value);
            case 0xFF000014:
                return new StartupClock(value);
            case 0xFF000015:
                return new AmountLimitCommand(value);
            case 0xFF000003:
                return new BooleanFlagTag(value != null && value.isOn());
            case 0xFF000004:
                return new FlagState(value != null && value.isOn());
            default:
                CommandInfo info = ConfigKeys.lookup(tag);
                if (info == null) {
                    return new CommandNode(tag, value != null ? value : Bytes.ofLength(0), parent);
                }
                return new CommandNode(info, value != null ? value : Bytes.ofLength(RangeParser.upperBound(info.lengthRange())), parent);
        }
    }
}
