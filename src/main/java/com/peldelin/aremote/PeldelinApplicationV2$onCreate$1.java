package com.peldelin.aremote;

import androidx.lifecycle.d_2;
import androidx.lifecycle.q_2;

/**
 * Lifecycle observer that starts the V2 music service on its g callback; every other callback does
 * nothing.
 */
public final class PeldelinApplicationV2$onCreate$1 implements d_2 {
  public final PeldelinApplicationV2 application;


  public PeldelinApplicationV2$onCreate$1(PeldelinApplicationV2 peldelinApplicationV2) {
    this.application = peldelinApplicationV2;
  }

  @Override
  public final void a() {
  }

  @Override
  public final void b() {
  }

  @Override
  public final void d() {
  }

  @Override
  public final void f() {
  }

  @Override
  public final void g(q_2 lifecycleOwner) {
    PeldelinApplicationV2 peldelinApplicationV2 = this.application;
    // Guards against repeated callbacks so the service is started and bound only once per process.
    if (peldelinApplicationV2.serviceStarted2) {
      return;
    }
    peldelinApplicationV2.startMusicServiceV2(peldelinApplicationV2);
    peldelinApplicationV2.serviceStarted2 = true;
  }

  @Override
  public final void h() {
  }

}
