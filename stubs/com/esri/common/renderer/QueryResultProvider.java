// Stand-in for the renderer's interface: the renderer is not rebuilt, and nothing here calls a member of it.
package com.esri.common.renderer;

public interface QueryResultProvider
{
}
