#!/bin/sh
# Stand-in for MiniZinc's mzn2fzn, which "Crear fitxer fzn" runs on ./pfc.mzn and ./dadespfc.dzn.
# It hands them to Debian's MiniZinc (package minizinc), which writes ./pfc.fzn beside ./pfc.mzn.
exec minizinc -c "$@"
