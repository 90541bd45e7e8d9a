// Stand-in for AndroidX SupportSQLiteQuery: a query's SQL text, and the binding of its arguments to a program.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
