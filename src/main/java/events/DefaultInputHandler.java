package events;

/**
 * Key handler of the editor's text area. The bindings themselves (and addKeyBinding, used by
 * EditorWin.setActions) come from the jEdit Syntax Package.
 */
public class DefaultInputHandler extends org.syntax.jedit.DefaultInputHandler {
}
