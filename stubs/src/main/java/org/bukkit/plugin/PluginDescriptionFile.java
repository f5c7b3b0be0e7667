// Stand-in for the Bukkit API: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream stream) {
        this.yml = new Yaml().load(stream);
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public String getWebsite() {
        return (String) yml.get("website");
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        // Only the single author key is read; Bukkit also adds the names in an authors list.
        if (yml.get("author") != null) {
            authors.add(String.valueOf(yml.get("author")));
        }
        return authors;
    }

    /** Each command's name with its settings, aliases among them. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
    }
}
