// Stand-in for AndroidX SupportSQLiteProgram: a compiled statement that arguments are bound to.
package sqlprogram;

public interface Program {
}
