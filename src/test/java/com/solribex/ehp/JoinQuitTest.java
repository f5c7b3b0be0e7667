/*
 * Checks what players and the console see when players join and leave. A staff member gets the
 * welcome text and a title, and everyone sees a staff join message. Other players get the plain
 * join message and a sound. The quit messages are checked as well, including the server's default
 * text once quit messages are switched off in english.yml and reloaded.
 */
package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JoinQuitTest extends ServerTest {

	@Test
	void joinShowsTheMotdTitleAndJoinMessage() {
		// Setting latestversion equal to version keeps the new-version notice out of these joins;
		// setting it to 9.9 later brings the notice back.
		plugin.latestversion = plugin.version;
		String out = type("join Alex op");
		assertTrue(out.contains("[Alex] Welcome, Alex, to Stand-in Server!"), out);
		assertTrue(out.contains("[Alex] title: Welcome | subtitle: Alex"), out);
		assertTrue(out.contains("[Alex] [+] Staff member Alex joined in world."), out);
		assertFalse(out.contains("new version"), out);

		out = type("join Sam");
		assertTrue(out.contains("[Alex] [+] Sam joined the server.\n[Sam] [+] Sam joined the server."), out);
		assertTrue(out.contains("[Sam] sound: ENTITY_PLAYER_LEVELUP"), out);
		assertFalse(out.contains("Welcome") || out.contains("title:"), out);

		assertTrue(type("join DevPlayerFive").contains("[DevPlayerFive] Este servidor ocupa el plugin: [EHP]  :D"));
		plugin.latestversion = "9.9";
		assertTrue(type("join Bea op").contains("[Bea] [EHP]  There is a new version available. (9.9)"));
	}

	@Test
	void quitMessagesAndTheirSwitch() throws Exception {
		type("join Alex op", "join Sam", "join Bob");
		String out = type("quit Sam");
		assertTrue(out.contains("[Alex] [-] Sam left the server."), out);
		assertTrue(out.contains("[Alex] sound: BLOCK_NOTE_BLOCK_PLING"), out);
		type("join Sam");
		assertTrue(type("quit Alex").contains("[Sam] [-] Staff member Alex left from world."));

		// The edit sets the Enabled flag under the Quit key to false, and /ehp reload runs before
		// the next quits. The plug-in's text then gives way to the server's default "left the
		// game", which the stub broadcasts unchanged.
		edit("english.yml", "(?s)(Quit:\\s+Enabled:) true", "$1 false");
		type("join Alex op", "as Alex /ehp reload");
		assertTrue(type("quit Sam").contains("[Alex] Sam left the game"));
		assertTrue(type("quit Alex").contains("[Bob] Alex left the game"));
	}
}
