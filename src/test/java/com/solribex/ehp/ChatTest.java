package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {

	@BeforeEach
	void joinPlayers() {
		type("join Alex op", "join Sam");
	}

	/**
	 * Counts only lines exactly equal to line, so "[Sam] " counts Sam's blank lines and none of
	 * Sam's other messages.
	 */
	private static long count(String out, String line) {
		return Arrays.stream(out.split("\n")).filter(line::equals).count();
	}

	@Test
	void chatMuteHoldsBackPlayersWithoutABypassNode() {
		// Ida holds ehp.ignoremute and Ada the wildcard ehp.*. Their lines must still reach Sam
		// while the chat is muted, and Sam's own line must not.
		type("join Ida ehp.ignoremute", "join Ada ehp.*");
		String out = type("as Alex /chatmute");
		assertTrue(out.contains("[Alex] [Chat] You muted the chat."), out);
		assertTrue(out.contains("[Sam] [Chat] The chat was muted by Alex."), out);

		out = type("as Sam hello", "as Ida one", "as Ada two");
		assertTrue(out.contains("[Sam] [Chat] The chat is muted."), out);
		assertFalse(out.contains("<Sam> hello"), out);
		assertTrue(out.contains("[Sam] <Ida> one"), out);
		assertTrue(out.contains("[Sam] <Ada> two"), out);

		// A second mute command, through the /mc label, reopens the chat, so Sam's next line
		// reaches Alex as an ordinary <Sam> chat line.
		out = type("as Alex /mc", "as Sam hello");
		assertTrue(out.contains("[Sam] [Chat] The chat was enabled by Alex."), out);
		assertTrue(out.contains("[Alex] <Sam> hello"), out);
	}

	@Test
	void clearChatClearsEveryonesChat() {
		String out = type("as Alex /clearchat");
		// Each player must get 121 blank lines. The ending check then fixes the order: Sam's last
		// blank line, a bare empty line, and the cleared notice to Alex, to Sam and, unprefixed,
		// to the console.
		assertEquals(121, count(out, "[Sam] "));
		assertEquals(121, count(out, "[Alex] "));
		assertTrue(out.endsWith("[Sam] \n\n[Alex] [Chat] The chat was cleared by Alex.\n[Sam] [Chat] The chat was cleared by Alex.\n"
				+ "[Chat] The chat was cleared by Alex.\n"), out);
	}

	@Test
	void clearPrivateChatClearsOnlyTheSendersChat() {
		// The command name and its cp label must each clear only Alex's screen: 121 blank lines
		// for Alex and no line addressed to Sam.
		for (String label : new String[] {"clearprivatechat", "cp"}) {
			String out = type("as Alex /" + label);
			assertEquals(121, count(out, "[Alex] "), label);
			assertTrue(out.endsWith("[Alex] [Chat] Your chat was cleared.\n"), label);
			assertFalse(out.contains("[Sam]"), label);
		}
	}

	@Test
	void youtubeAnnouncesAStreamLink() {
		String out = type("as Alex /youtube https://www.youtube.com/watch?v=abc");
		assertTrue(out.contains("[Sam] LIVE Alex is streaming now!") && out.contains("[Sam] Watch at: https://www.youtube.com/watch?v=abc"), out);
		// A Twitch host without a scheme is accepted. A host of neither kind, and a missing
		// argument, each give exactly one line, sent only to Alex.
		assertTrue(type("as Alex /yt www.twitch.com/alex").contains("[Sam] Watch at: www.twitch.com/alex"));
		assertEquals("[Alex] [EHP] That is not a YouTube or Twitch link.\n", type("as Alex /yt example.com"));
		assertEquals("[Alex] [EHP] Use: /yt <link/Yt/Twitch>\n", type("as Alex /yt"));
	}

	@Test
	void broadcastSendsTheTextWithItsColoursToEveryone() {
		// raw keeps the § codes, so the check sees &a turned into §a inside the broadcast frame.
		// From the console the sender is named CONSOLE.
		String out = raw("as Alex /bc &ahello world");
		assertTrue(out.contains("[Sam] \u00a78[\u00a7cBroadcast\u00a78] \u00a7f\u00a7ahello world \u00a77- Alex"), out);
		assertTrue(type("bc hi").contains("[Sam] [Broadcast] hi - CONSOLE"));
		assertEquals("[Alex] [EHP] Use: /bc <message>\n", type("as Alex /bc"));
	}
}
