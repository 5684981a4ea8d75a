package com.vallador.podenglish;

import android.app.Application;

public class MyApplication extends Application {
}
