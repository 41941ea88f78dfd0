/*
 * Tests a JSF page end to end by driving it with HtmlUnit at localhost:8080 and checking both the
 * rendered options and what the app prints. Each test loads the page afresh after redirecting
 * System.out into a buffer, so the buffer holds that first request's trace before the test acts.
 * The trace helper builds the expected before/after phase lines that the assertions compare with
 * the buffer.
 */
package auction;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Collectors;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlOption;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Jetty runs in this JVM (jetty-maven-plugin), so what the app prints lands in out
public class AuctionEntryIT {
	/**
	 * Kept so close() can restore the real stdout after each test.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final WebClient browser = new WebClient();

	@Before
	public void open() throws Exception {
		// Redirecting before getPage ensures the initial request's phase trace is captured;
		// autoflush keeps the buffer current.
		System.setOut(new PrintStream(out, true));
		browser.getPage("http://localhost:8080/index.jsf");
	}

	@After
	public void close() {
		System.setOut(console);
		browser.close();
	}

	@Test
	public void opensFormAndTracesPhases() {
		assertEquals("Gibson, Fender, Rickenbacker", options("brand"));
		assertEquals("Les Paul, SG, Firebird", options("model"));
		// The initial load passes through only restore-view and render-response, so the buffer
		// holds exactly those two traces.
		assertEquals(trace("RESTORE_VIEW 1") + trace("RENDER_RESPONSE 6"), out.toString());
	}

	@Test
	public void brandChangeRefillsModelsWithoutValidating() {
		form().getInputByName("f:price").setValue("abc");
		form().getSelectByName("f:brand").setSelectedAttribute("Fender", true);
		assertEquals("Stratocaster, Telecaster, Jaguar", options("model"));
		assertTrue(out.toString().contains("In brandChanged, value=Fender\n"));
		assertFalse(form().asNormalizedText().contains("must be a number"));
		form().getSelectByName("f:brand").setSelectedAttribute("Rickenbacker", true);
		assertEquals("330, 340, 360", options("model"));
	}

	@Test
	public void firstSubmitPrintsEntryInAllPhases() throws Exception {
		form().getSelectByName("f:model").setSelectedAttribute("SG", true);
		submit("900");
		// endsWith is used because the buffer already starts with the traces of the initial load
		// done in open().
		assertTrue(out.toString().endsWith(trace("RESTORE_VIEW 1") + trace("APPLY_REQUEST_VALUES 2")
				+ trace("PROCESS_VALIDATIONS 3") + trace("UPDATE_MODEL_VALUES 4")
				+ trace("INVOKE_APPLICATION 5", "In submit\n", "Brand=Gibson\n", "Model=SG\n", "Price=900.0\n")
				+ trace("RENDER_RESPONSE 6")));
	}

	@Test
	public void priceNotANumberIsRefused() throws Exception {
		submit("abc");
		assertTrue(form().asNormalizedText().contains("must be a number"));
		assertFalse(out.toString().contains("In submit"));
	}

	private HtmlForm form() {
		// Read anew each call so it sees whatever page the window now holds after a change or
		// submit.
		return ((HtmlPage) browser.getCurrentWindow().getEnclosedPage()).getFormByName("f");
	}

	private String options(String name) {
		return form().getSelectByName("f:" + name).getOptions().stream().map(HtmlOption::getText).collect(Collectors.joining(", "));
	}

	private void submit(String price) throws Exception {
		form().getInputByName("f:price").setValue(price);
		form().getInputByValue("Submit").click();
	}

	/**
	 * For example, trace("RENDER_RESPONSE 6") yields "In beforePhase, phaseID=RENDER_RESPONSE
	 * 6\nIn afterPhase, phaseID=RENDER_RESPONSE 6\n"; any inside strings go between the two lines.
	 */
	private static String trace(String phase, String... inside) {
		return "In beforePhase, phaseID=" + phase + "\n" + String.join("", inside) + "In afterPhase, phaseID=" + phase + "\n";
	}
}
