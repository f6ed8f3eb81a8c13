/*
 * Writes a byte array to a named file in the JVM temporary directory and returns that file.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@ApplicationScoped
public class FileHelper {

	public File writeToTemporaryFile(byte[] bytes,String fileName) {
		try {
			// An existing file with the same name is overwritten.
			return Files.write(Path.of(System.getProperty("java.io.tmpdir"),fileName),bytes).toFile();
		} catch (IOException exception) {
			// Write failures give null, so callers must check the result.
			return null;
		}
	}
}
