/*
 * Builds a Function from script text. The script is evaluated in a new engine, and its global
 * functions are then bound to the Function interface through Invocable. Script errors surface as
 * EngineException.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.EngineException;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * 用JavaScript(Nashorn)脚本定义函数, 脚本中定义getName, execute, explain
 */
public class ReportScriptEngine {
	public static Function MakeFunction(String script) {
		ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");
		try {
			engine.eval(script);
		} catch (ScriptException e) {
			throw new EngineException("脚本函数错误:" + e.getMessage());
		}
		return ((Invocable) engine).getInterface(Function.class);
	}
}
