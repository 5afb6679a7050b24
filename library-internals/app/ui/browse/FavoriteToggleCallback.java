// Library internals (kotlinx.coroutines.sync Mutex/Semaphore resume callbacks, cases 1 and default) merged by R8 into app class app.ui.browse.FavoriteToggleCallback
package app.ui.browse;

        switch (i) {
            case 1:
                ((kotlinx.coroutines.sync.g_2) first).c(((kotlinx.coroutines.sync.c_2) second).k);
                break;
            default:
                ((kotlinx.coroutines.sync.g_2) first).c(second);
                break;
        }
