package com.almero.humiditrak.newarchitecture.di;

import androidx.lifecycle.ViewModelProvider;

import com.ralrovo.Cloud;
import com.ralrovo.SystemManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(subcomponents = { ViewModelSubComponent.class })
class AppModule {

  @Singleton
  @Provides
  ViewModelProvider.Factory provideViewModelFactory(ViewModelSubComponent.Builder
      viewModelSubComponent) {
    // @Singleton means the ViewModel subcomponent is built once and shared by every view model
    // created through this factory.
    return new ProjectViewModelFactory(
        viewModelSubComponent.build());
  }

  @Singleton
  @Provides
  Cloud provideCloud(){
    if(SystemManager.shared()!=null){
      return SystemManager.shared().getCloud();}
    else{
      return null;
    }
  }
}
