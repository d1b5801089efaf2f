package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.types.TransactionType;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

public class TransactionTypeChecker extends CommandBase {

	public TransactionTypeChecker(Bytes terminalInfo) {
		super(ConfigKeys.lookup(156), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo);
	}

	// reads the stored byte at index 0 through the dispatcher
	public boolean isCashDisbursement() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() == TransactionType.TRANSACTION_TYPE_CASH_DISBURSEMENT.code();
	}
	public boolean isCash() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() == TransactionType.TRANSACTION_TYPE_UNATTENDED_CASH.code();
	}
	public boolean isPurchase() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() == TransactionType.TRANSACTION_TYPE_PURCHASE.code();
	}
	public boolean isPurchaseWithCashback() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() == TransactionType.TRANSACTION_TYPE_PURCHASE_WITH_CASHBACK.code();
	}
	public boolean isCashDisbursementCheck() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() == TransactionType.TRANSACTION_TYPE_CASH_DISBURSEMENT.code();
	}

	public boolean isRefund() {
		return getValue().getBytes()[0] == 0x20;
	}

	public boolean isCashAdvance() {
		return getValue().getBytes()[0] == TransactionType.TRANSACTION_TYPE_UNATTENDED_CASH.code();
	}
}
