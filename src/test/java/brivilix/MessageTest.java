/*
 * Checks that hasBeenRead moves along the chain, passing over read-once messages (last argument
 * true) and looping through kept ones, and returns null when nothing remains. It also checks that
 * addAll places a copied chain after the current message.
 */
package brivilix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MessageTest {

	@Test
	void keptMessagesLoopAndReadOnceMessagesDropOut() {
		Message kept = new Message(null, "kept", null, false);
		Message note = kept.add(null, "note", null, true);
		assertSame(note, kept.hasBeenRead());
		assertSame(kept, note.hasBeenRead());
		assertSame(kept, kept.hasBeenRead());
		assertNull(new Message(null, "only", null, true).hasBeenRead());
	}

	@Test
	void addAllSplicesACopiedChainAfterTheCurrentMessage() {
		Message help = new Message(null, "help", null, false);
		Message portal = help.add(null, "portal", null, false);
		Message text = new Message(null, "one", null, true);
		text.addTerminal("two");
		text.addTerminal("three");

		// The copy goes between help and portal, and reading its three messages leads back to
		// portal.
		Message shown = help.addAll(text.copyAll());
		assertEquals("one", shown.body);
		assertSame(help, portal.getFirst());
		String order = "";
		for (Message m = help; m != null; m = m == portal ? null : m.getNextAndLoop()) {
			order += m.body + " ";
		}
		assertEquals("help one two three portal ", order);
		Message m = shown.hasBeenRead().hasBeenRead();
		assertEquals("three", m.body);
		assertSame(portal, m.hasBeenRead());
		assertEquals("one", text.body);
	}
}
