import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// document for a text field that holds at most limit characters
public class JTextFieldLimit extends PlainDocument {

	private int limit;// most characters allowed

	public JTextFieldLimit(int limit) {
		this.limit = limit;
	}

	// refuse any insert that would make the text longer than the limit
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		// The whole insert is checked, so text that would overflow is dropped entirely rather than
		// cut to fit. With limit 24 and 22 characters held, inserting "abc" makes 25 and nothing
		// is added. A null string is ignored.
		if (str != null && getLength() + str.length() <= limit) {
			super.insertString(offset, str, attr);
		}
	}
}
