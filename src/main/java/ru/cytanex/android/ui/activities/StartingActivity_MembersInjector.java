/*
 * Dagger member injector for StartingActivity. injectMembers takes one ImageLoader from the
 * provider and stores it through the static injectImageLoader. That works only because the
 * imageLoader field is package-private and this class sits in the same package.
 */
package ru.cytanex.android.ui.activities;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartingActivity_MembersInjector implements MembersInjector<StartingActivity> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public StartingActivity_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<StartingActivity> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new StartingActivity_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(StartingActivity instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(StartingActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
