package example;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.ez.CardReader;
import com.s.ez.CommandFactory;
import com.s.ez.Processor;
import com.s.ez.Profile;
import com.s.ez.ReaderFactory;
import com.s.ez.Request;
import com.s.ez.Session;
import com.s.ez.TimedData;
import com.s.fa.CardError;
import com.s.fa.TransactionType;
import com.s.impl.CommandMediator;
import com.s.impl.DefaultTransactionBuilder;
import com.s.messaging.Message;

import java.util.Currency;
import java.util.HexFormat;
import java.util.List;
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
 * With args "facade AMOUNT" (n12), the SDK facade as a caller uses it over the same card: a host
 * with SELECT PPSE as its purchase command, start, then a purchase of the amount; it prints what
 * the card and the session saw.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandMediatorExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() throws Exception {
        String[] args = ExampleLauncher.args();
        if (args.length > 0 && args[0].equals("facade")) {
            facade(HEX.parseHex(args.length > 1 ? args[1] : "000000001000"));
            return;
        }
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

    private static void facade(byte[] amount) throws Exception {
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        CardReader reader = new StandInCardReader(new StandInCard()) {
            @Override
            public TimedData read(final byte[] command) {
                TimedData answer = super.read(command);
                seen.add("card    " + HEX.formatHex(command) + " -> " + HEX.formatHex(answer.getBytes()));
                return answer;
            }
        };
        Session session = new Session() {
            @Override
            public void onError(final CardError cardError) {
                seen.add("session " + cardError);
            }

            @Override
            public void start() {
                seen.add("session started");
            }

            @Override
            public void stop() {
                seen.add("session stopped");
            }

            @Override
            public void setProfile(final Profile profile) {
            }
        };
        Processor processor = new DefaultTransactionBuilder().withReader(reader).withSession(session)
                .withSource(ReaderFactory.create().setValue(Currency.getInstance("EUR"))
                        .setKey(HEX.parseHex("0250")).getFactory())
                .withCommands(List.of(CommandFactory.create().withTag(0xFF00000E, HEX.parseHex(
                        "00A404000E325041592E5359532E444446303100")).withType(TransactionType.PURCHASE).build()))
                .build().getProcessor();
        processor.start();
        processor.process(Request.builder().withType(TransactionType.PURCHASE).withTagged(0x9F02, amount).build());
        for (String line = seen.poll(5, TimeUnit.SECONDS); line != null; line = seen.poll(1, TimeUnit.SECONDS)) {
            System.out.println(line);
        }
    }
}
