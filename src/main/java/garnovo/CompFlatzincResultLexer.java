/*
 * Turns the solver's text into tokens one at a time: mTokens looks at the next character, picks
 * white space, a comment, a number, a word or a single symbol, consumes it and sets the token
 * type. tipusLiteral maps words and symbols found in the literals table to their fixed types.
 * Keywords are read as words first, so sat, unsat, true and the like get their own types rather
 * than IDENT.
 */
package garnovo;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;

/**
 * Splits a solver answer into the tokens CompFlatzincResultParser reads, with the same token
 * types. White space and ';' comments go to the hidden channel, so the parser never sees them.
 */
public class CompFlatzincResultLexer extends Lexer {

	public static final int EOF = -1;
	public static final int IDENT = 4;
	public static final int INT_LITERAL = 5;
	public static final int FLOAT_LITERAL = 6;
	public static final int WS = 7;
	public static final int COMMENT = 8;

	/** Literals of the grammar, each at the index of its token type less 9. */
	private static final String[] literals = {"sat", "MODEL", "unsat", "unknown", "(", "=", ")", "/", "true", "false"};

	public CompFlatzincResultLexer(CharStream input) {
		super(input, new RecognizerSharedState());
	}

	public String getGrammarFileName() {
		return "CompFlatzincResult.g";
	}

	public void mTokens() throws RecognitionException {
		int c = input.LA(1);
		// A run of blanks and line breaks becomes one token.
		if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
			while (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				input.consume();
				c = input.LA(1);
			}
			state.type = WS;
			state.channel = Token.HIDDEN_CHANNEL;
		} else if (c == ';') {
			// Stops before the newline, which then starts a WS token, and at end of input, so a
			// comment on the last line still ends the loop.
			while (c != '\n' && c != CharStream.EOF) {
				input.consume();
				c = input.LA(1);
			}
			state.type = COMMENT;
			state.channel = Token.HIDDEN_CHANNEL;
		} else if (Character.isDigit(c) || (c == '-' && Character.isDigit(input.LA(2)))) {
			input.consume();
			state.type = INT_LITERAL;
			digits();
			// A fraction needs a digit after the dot: "2.5e-3" is read as 2, .5, e, - and 3, and
			// ends as FLOAT_LITERAL; an exponent is only looked for after a fraction.
			if (input.LA(1) == '.' && Character.isDigit(input.LA(2))) {
				input.consume();
				digits();
				if (input.LA(1) == 'e' || input.LA(1) == 'E') {
					input.consume();
					if (input.LA(1) == '-' || input.LA(1) == '+') {
						input.consume();
					}
					digits();
				}
				state.type = FLOAT_LITERAL;
			}
		} else if (Character.isLetter(c) || c == '_') {
			// Words may contain '-', '!' and '.', so a name such as a_1.x stays one token.
			while (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '!' || c == '.') {
				input.consume();
				c = input.LA(1);
			}
			state.type = tipusLiteral(getText(), IDENT);
		} else {
			// Any other character must be a one-character literal; 0 means no match, and the
			// exception is thrown before the character is consumed.
			state.type = tipusLiteral(String.valueOf((char) c), 0);
			if (state.type == 0) {
				throw new NoViableAltException("", 0, 0, input);
			}
			input.consume();
		}
	}

	private void digits() {
		while (Character.isDigit(input.LA(1))) {
			input.consume();
		}
	}

	/**
	 * Searches the table in order; a match at index i gives type i + 9, so "(" at index 4 is 13
	 * and "false" at index 9 is 18.
	 */
	private int tipusLiteral(String text, int altrament) {
		for (int i = 0; i < literals.length; i++) {
			if (literals[i].equals(text)) {
				return i + 9;
			}
		}
		return altrament;
	}
}
