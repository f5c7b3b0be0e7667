package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinQuitTest {
	@TempDir
	File dir;
	Harness h;

	@BeforeEach
	void start() throws Exception {
		h = new Harness(dir);
		h.plugin.latestversion = h.plugin.version;
	}

	@Test
	void joinShowsTheMotdTitleAndJoinMessage() {
		String out = h.type("join Alex op");
		assertTrue(out.contains("[Alex] Welcome, Alex, to Stand-in Server!"), out);
		assertTrue(out.contains("[Alex] title: Welcome | subtitle: Alex"), out);
		assertTrue(out.contains("[Alex] [+] Staff member Alex joined in world."), out);
		assertFalse(out.contains("new version"), out);

		out = h.type("join Sam");
		assertTrue(out.contains("[Alex] [+] Sam joined the server.\n[Sam] [+] Sam joined the server."), out);
		assertTrue(out.contains("[Sam] sound: ENTITY_PLAYER_LEVELUP"), out);
		assertFalse(out.contains("Welcome") || out.contains("title:"), out);

		assertTrue(h.type("join DevPlayerFive").contains("[DevPlayerFive] Este servidor ocupa el plugin: [EHP]  :D"));
		h.plugin.latestversion = "9.9";
		assertTrue(h.type("join Bea op").contains("[Bea] [EHP]  There is a new version available. (9.9)"));
	}

	@Test
	void quitMessagesAndTheirSwitch() throws Exception {
		h.type("join Alex op", "join Sam", "join Bob");
		String out = h.type("quit Sam");
		assertTrue(out.contains("[Alex] [-] Sam left the server."), out);
		assertTrue(out.contains("[Alex] sound: BLOCK_NOTE_BLOCK_PLING"), out);
		h.type("join Sam");
		assertTrue(h.type("quit Alex").contains("[Sam] [-] Staff member Alex left from world."));

		h.edit("english.yml", "(?s)(Quit:\\s+Enabled:) true", "$1 false");
		h.type("join Alex op", "as Alex /ehp reload");
		assertTrue(h.type("quit Sam").contains("[Alex] Sam left the game"));
		assertTrue(h.type("quit Alex").contains("[Bob] Alex left the game"));
	}
}
