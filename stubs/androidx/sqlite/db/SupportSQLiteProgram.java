// Stand-in for AndroidX SupportSQLiteProgram: a compiled statement that arguments are bound to.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
}
