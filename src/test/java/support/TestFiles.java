package support;

import LanvaRen.TypOs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.text.Segment;

import org.syntax.jedit.tokenmarker.Token;

import textArea.WorkWindow;

/**
 * Files, the config folder and the windows' fields for the tests, which run in target/test-run.
 */
public final class TestFiles {

    private TestFiles() {
    }

    /**
     * Empties the config folder, as it is on the program's first start, and returns its path.
     */
    public static String freshConfig() {
        String cesta = new TypOs().getCesta();
        for (File file : new File(cesta).listFiles()) {
            file.delete();
        }
        return cesta;
    }

    public static File write(String name, String text) throws IOException {
        File file = new File(name).getAbsoluteFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * The token id the text area's marker gives the character at line and column.
     */
    public static byte tokenAt(WorkWindow text, int line, int column) {
        Segment segment = new Segment();
        text.getLineText(line, segment);
        int start = 0;
        for (Token token = text.getTokenMarker().markTokens(segment, line); token.id != Token.END; token = token.next) {
            if (column < start + token.length) {
                return token.id;
            }
            start += token.length;
        }
        return Token.END;
    }
}
