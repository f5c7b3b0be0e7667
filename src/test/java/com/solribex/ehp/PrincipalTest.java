/*
 * Checks start-up and shutdown of the plug-in as a whole. It covers the files written to
 * plugins/EHP, the language chosen in config.yml, the /ehp command and its reload, the server-list
 * text and slot count, the report of an unknown sound, and the permission refusal of every
 * command. Most tests change a file through restartWith, so the change is read by a new plug-in
 * instance on the same folder.
 */
package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PrincipalTest extends ServerTest {

	@Test
	void enableWritesTheFilesAndStopSavesTheLanguageFiles() throws Exception {
		// The language files are deleted while the plug-in runs, so they exist afterwards only if
		// the stop line writes them again.
		assertTrue(file("config.yml").isFile());
		assertTrue(file("english.yml").delete());
		assertTrue(file("spanish.yml").delete());
		type("stop");
		assertTrue(file("english.yml").isFile());
		assertTrue(file("spanish.yml").isFile());
	}

	@Test
	void languageComesFromConfig() throws Exception {
		restartWith("config.yml", "Language: english", "Language: spanish");
		String out = type("join Sam", "as Sam /heal");
		assertTrue(out.contains("[Sam] [EHP] No tienes permiso para hacer eso."), out);
		// Checks that no Spanish message prints as null.
		assertFalse(out.contains("null"), out);

		// The language named custom is read from custom.yml, a copy of english.yml with one
		// message changed. The console's player-only reply must show the edited text.
		Files.copy(file("english.yml").toPath(), file("custom.yml").toPath());
		edit("custom.yml", "Only players", "Just players");
		restartWith("config.yml", "Language: spanish", "Language: custom");
		assertEquals("Just players can use this command.\n", type("heal"));
	}

	@Test
	void mainCommand() throws Exception {
		type("join Alex op");
		assertTrue(type("as Alex /ehp").contains("[Alex] [EHP] Use: /ehp help"));
		assertTrue(type("as Alex /e+ help").contains("[Alex] Use command: /clearprivatechat - Clean your chat"));
		assertTrue(type("as Alex /ehp nothing").contains("[Alex] [EHP] That command does not exist."));
		assertTrue(type("ehp").contains("Only players can use this command."));

		// After the edit and /ehp reload, the usage line must read Type: without a restart; /ehub
		// is checked as another label for the command.
		edit("english.yml", "Use: ", "Type: ");
		type("as Alex /ehp reload");
		assertTrue(type("as Alex /ehub").contains("[Alex] [EHP] Type: /ehp help"));
	}

	@Test
	void serverListShowsTheMotdAndTheSlotsWhenAllowed() throws Exception {
		// With Allow true the slot count shows 100 instead of the 20 the stub server passes in;
		// with Allow false the server's 20 stays.
		assertEquals("MOTD: Welcome to the server\nHave fun!\nPlayers: 0/100\n", type("ping"));
		restartWith("config.yml", "Allow: true", "Allow: false");
		assertTrue(type("ping").contains("Players: 0/20"));
	}

	@Test
	void anUnknownSoundIsReported() throws Exception {
		restartWith("config.yml", "sound-on-Join: ENTITY_PLAYER_LEVELUP", "sound-on-Join: NO_SUCH_SOUND");
		String out = type("join Sam");
		assertTrue(out.contains("[Sam] The sound NO_SUCH_SOUND does not exist."), out);
		// The missing sound must be reported both to the joining player and, as the very first
		// output line, to the console.
		assertTrue(out.startsWith("The sound NO_SUCH_SOUND does not exist."), out);
	}

	@Test
	void commandsRefuseAPlayerWithoutTheirNode() {
		type("join Sam");
		// Sam holds no node, so each of these commands must answer with a bracketed prefix and the
		// refusal. The text of the prefix is left open.
		String[] commands = {"ehp", "chatmute", "clearchat", "clearprivatechat", "youtube", "broadcast", "gamemode", "checkgm",
				"fly", "checkfly", "setspawn", "spawn", "tp", "heal", "suicide", "void"};
		for (String command : commands) {
			String out = type("as Sam /" + command);
			assertTrue(out.startsWith("[Sam] [") && out.contains("] You do not have permission to do that."), command);
		}
	}
}
