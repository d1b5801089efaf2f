package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.tags.TagSet;
import com.s.hm.LengthRangeValidator;
import com.jalraro.validation.LengthValidator;
import com.s.hm.ParentTemplateValidator;
import com.jalraro.validation.ValidatorChain;

public class CommandBase extends Session {

	public CommandBase(CommandInfo command, Bytes terminalInfo) {
		super(command, terminalInfo);
		if(((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Source.CARD))) {
			final ValidatorChain validatorResult = new ValidatorChain();
			validatorResult.add(LengthValidator.forRange(command.lengthRange()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, Bytes terminalInfo, Session session) {
		super(command, terminalInfo, session);
		if(((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Source.CARD))) {
			final ValidatorChain validatorResult = new ValidatorChain();

			validatorResult.add(LengthValidator.forRange(command.lengthRange()));
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, Bytes terminalInfo, Session session, ValidatorChain validatorResult) {
		super(command, terminalInfo, session);
		if((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Source.CARD)) {
			validatorResult.add(LengthValidator.forRange(command.lengthRange()));
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

	public CommandBase(CommandInfo command, Bytes terminalInfo, Session session, ValidatorChain validatorResult, boolean withLengthRangeValidator) {
		super(command, terminalInfo, session);
		if((!TagSet.contains(Bytes.fromInt(command.tag()).toByteArray())) || (command.source() == CommandInfo.Source.CARD)) {
			if(withLengthRangeValidator) {
				validatorResult.add(new LengthRangeValidator(command.lengthRange()));
			}
			validatorResult.add(new ParentTemplateValidator(command.parentTemplate()));
			validatorResult.validate(this);
		}
	}

}
