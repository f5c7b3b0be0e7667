package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrincipalTest {
	@TempDir
	File dir;
	Harness h;

	@BeforeEach
	void start() throws Exception {
		h = new Harness(dir);
	}

	@Test
	void enableWritesTheFilesAndStopSavesTheLanguageFiles() throws Exception {
		assertTrue(h.file("config.yml").isFile());
		assertTrue(h.file("english.yml").delete());
		assertTrue(h.file("spanish.yml").delete());
		h.type("stop");
		assertTrue(h.file("english.yml").isFile());
		assertTrue(h.file("spanish.yml").isFile());
	}

	@Test
	void languageComesFromConfig() throws Exception {
		h.restartWith("config.yml", "Language: english", "Language: spanish");
		String out = h.type("join Sam", "as Sam /heal");
		assertTrue(out.contains("[Sam] [EHP] No tienes permiso para hacer eso."), out);
		assertFalse(out.contains("null"), out);
	}

	@Test
	void mainCommand() throws Exception {
		h.type("join Alex op");
		assertTrue(h.type("as Alex /ehp").contains("[Alex] [EHP] Use: /ehp help"));
		assertTrue(h.type("as Alex /e+ help").contains("[Alex] Use command: /clearprivatechat - Clean your chat"));
		assertTrue(h.type("as Alex /ehp nothing").contains("[Alex] [EHP] That command does not exist."));
		assertTrue(h.type("ehp").contains("Only players can use this command."));

		h.edit("english.yml", "Use: ", "Type: ");
		h.type("as Alex /ehp reload");
		assertTrue(h.type("as Alex /ehub").contains("[Alex] [EHP] Type: /ehp help"));
	}

	@Test
	void serverListShowsTheMotdAndTheSlotsWhenAllowed() throws Exception {
		assertEquals("MOTD: Welcome to the server\nHave fun!\nPlayers: 0/100\n", h.type("ping"));
		h.restartWith("config.yml", "Allow: true", "Allow: false");
		assertTrue(h.type("ping").contains("Players: 0/20"));
	}

	@Test
	void anUnknownSoundIsReported() throws Exception {
		h.restartWith("config.yml", "sound-on-Join: ENTITY_PLAYER_LEVELUP", "sound-on-Join: NO_SUCH_SOUND");
		String out = h.type("join Sam");
		assertTrue(out.contains("[Sam] The sound NO_SUCH_SOUND does not exist."), out);
		assertTrue(out.startsWith("The sound NO_SUCH_SOUND does not exist."), out);
	}

	@Test
	void commandsRefuseAPlayerWithoutTheirNode() {
		h.type("join Sam");
		String[] commands = {"ehp", "chatmute", "clearchat", "clearprivatechat", "youtube", "broadcast", "gamemode", "checkgm",
				"fly", "checkfly", "setspawn", "spawn", "tp", "heal", "suicide", "void"};
		for (String command : commands) {
			String out = h.type("as Sam /" + command);
			assertTrue(out.startsWith("[Sam] [") && out.contains("] You do not have permission to do that."), command);
		}
	}
}
