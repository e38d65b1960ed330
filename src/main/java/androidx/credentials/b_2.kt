/*
 * Declares two @JvmStatic companion functions that take credential-retrieval arguments and ignore
 * all of them, so neither ever invokes its callback.
 */
package androidx.credentials

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

abstract class b_2 {
    companion object {
        @JvmStatic
        fun a(
            provider: CredentialProvider?,
            context: Context,
            pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
            signal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<*, *>,
        ) {
            // No-op by default.
        }

        /**
         * Unlike a, b takes a GetCredentialRequest in place of a Context and pending handle.
         */
        @JvmStatic
        fun b(
            provider: CredentialProvider?,
            request: GetCredentialRequest,
            signal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<*, *>,
        ) {
            // No-op by default.
        }
    }
}
