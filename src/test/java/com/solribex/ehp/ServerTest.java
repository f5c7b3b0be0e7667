package com.solribex.ehp;

import com.solribex.ehp.Chat.ChatMute;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server on a temporary folder with the plug-in loaded from the class path as the
 * server loads a jar, and types console lines into it.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Server server;
	Principal plugin;

	@BeforeEach
	void start() throws Exception {
		// A jar's own class loader starts with the chat open; the class path keeps the flag.
		ChatMute.muted = false;
		server = new Server(folder, new PrintStream(bytes, true, "UTF-8"));
		plugin = (Principal) server.loadPlugin(ServerTest.class.getClassLoader());
	}

	/** Types the lines; returns what they printed, colour codes kept. */
	String raw(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Types the lines; returns what they printed without colour codes. */
	String type(String... lines) {
		return raw(lines).replaceAll("\u00a7.", "");
	}

	/** Runs a command from a command block, a sender that is neither a player nor the console. */
	String commandBlock(String line) {
		bytes.reset();
		server.dispatch(new CommandSender() {
			public void sendMessage(String message) {
				server.print("[@] " + message);
			}

			public boolean hasPermission(String node) {
				return true;
			}

			public String getName() {
				return "@";
			}
		}, line);
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	File file(String name) {
		return new File(folder, "plugins/EHP/" + name);
	}

	/** Edits a file of the data folder as an owner would with a text editor. */
	void edit(String name, String regex, String replacement) throws Exception {
		Path path = file(name).toPath();
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		Files.write(path, text.replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8));
	}

	/** Stops the server, edits a file of the data folder and starts the server again. */
	void restartWith(String name, String regex, String replacement) throws Exception {
		type("stop");
		edit(name, regex, replacement);
		start();
	}
}
