package example;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.ez.CardReader;
import com.s.ez.ReaderFactory;
import com.s.impl.CommandMediator;
import com.s.messaging.Message;

import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/**
 * The command API over the message runtime: a mediator whose reader is the stand-in card sends
 * one command (a C-APDU in hex, args[0], default SELECT PPSE) through sendCommand and prints the
 * result message that comes back; stop then ends the exchange and its answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandMediatorExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() throws Exception {
        String[] args = ExampleLauncher.args();
        CardReader reader = new StandInCardReader(new StandInCard());
        BlockingQueue<Message> results = new LinkedBlockingQueue<>();
        CommandMediator mediator = new CommandMediator(new Dispatcher(), new ServiceDirectory(), reader,
                ReaderFactory.create(), results::add);

        byte[] apdu = HEX.parseHex(args.length > 0 ? args[0] : "00A404000E325041592E5359532E444446303100");
        CommandRegistry command = new CommandRegistry();
        command.add(new CommandNode(0xFF00000E, new ByteData(apdu)));
        System.out.println("command " + HEX.formatHex(apdu));
        mediator.sendCommand(command);
        System.out.println("result  " + results.poll(10, TimeUnit.SECONDS));

        mediator.stop();
        System.out.println("stop    " + results.poll(10, TimeUnit.SECONDS));
    }
}
