package com.zalritix.istouch.client.screenmoving.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ini file of [SECTION] headers and key=value lines. The constructor reads what the file holds,
 * set changes a value in memory and save writes every section back to the file.
 */
public class IniFile {
	private final File mFile;
	private final Map<String, Map<String, String>> mSections = new LinkedHashMap<String, Map<String, String>>();

	public IniFile(File file) throws IOException {
		mFile = file;
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = _section(line.substring(1, line.length() - 1).trim());
				} else if (section != null && line.indexOf('=') > 0) {
					int eq = line.indexOf('=');
					section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	/** A null value is kept as an empty one. */
	public void set(String section, String key, String value) {
		_section(section).put(key, value == null ? "" : value);
	}

	public void save() throws IOException {
		Writer writer = new FileWriter(mFile);
		try {
			for (Map.Entry<String, Map<String, String>> section : mSections.entrySet()) {
				writer.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
					writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
				}
			}
		} finally {
			writer.close();
		}
	}

	private Map<String, String> _section(String name) {
		Map<String, String> section = mSections.get(name);
		if (section == null) {
			section = new LinkedHashMap<String, String>();
			mSections.put(name, section);
		}
		return section;
	}
}
