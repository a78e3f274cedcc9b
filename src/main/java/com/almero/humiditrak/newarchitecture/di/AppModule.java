package com.almero.humiditrak.newarchitecture.di;

import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.app.AppContext;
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
    // A screen restored after the process was killed asks before the splash screen has started
    // the SystemManager, so it is started here, as BaseActivity does.
    if(SystemManager.shared()==null){
      ((AppContext) AppContext.getContext()).initSystemManger();}
    if(SystemManager.shared()!=null){
      return SystemManager.shared().getCloud();}
    else{
      return null;
    }
  }
}
