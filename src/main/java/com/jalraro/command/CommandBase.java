package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.data.DataValue;
import com.jalraro.tags.TagSet;
import com.s.hm.LengthRangeValidator;
import com.s.hm.ParentTemplateValidator;
import com.jalraro.validation.ValidatorChain;

public class CommandBase extends Session {

	public CommandBase(CommandInfo command, DataValue terminalInfo) {
		super(command, terminalInfo);
		if(((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Origin.CARD))) {
			final ValidatorChain validatorResult = new ValidatorChain();
			validatorResult.add(new LengthRangeValidator(command.lengthRange()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, DataValue terminalInfo, CommandNode session) {
		super(command, terminalInfo, session);
		if(((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Origin.CARD))) {
			final ValidatorChain validatorResult = new ValidatorChain();

			validatorResult.add(new LengthRangeValidator(command.lengthRange()));
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, DataValue terminalInfo, CommandNode session, ValidatorChain validatorResult) {
		super(command, terminalInfo, session);
		if((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Origin.CARD)) {
			validatorResult.add(new LengthRangeValidator(command.lengthRange()));
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, DataValue terminalInfo, CommandNode session, ValidatorChain validatorResult, boolean withLengthRangeValidator) {
		super(command, terminalInfo, session);
		if((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Origin.CARD)) {
			if(withLengthRangeValidator) {
				validatorResult.add(new LengthRangeValidator(command.lengthRange()));
			}
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

}
