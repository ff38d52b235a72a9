/*
 * Starts the Play Services SMS Retriever for a context as a fire-and-forget call: it starts the
 * task and returns at once, without reporting success or failure to its caller.
 */
package ru.cytanex.android.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class SmsRetrieverStarter {

  public static void startSmsRetriever(Context context) {

    SmsRetrieverClient client = SmsRetriever.getClient(context);

    // The returned task completes asynchronously; nothing here waits on it.
    Task<Void> task = client.startSmsRetriever();

    task.addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
      }
    });

    task.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {
      }
    });
  }
}
