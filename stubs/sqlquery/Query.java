// Stand-in for AndroidX SupportSQLiteQuery: a named query that binds its arguments to a program.
package sqlquery;

import sqlprogram.Program;

public interface Query {
    String getName();

    void onEvent(Program program);
}
