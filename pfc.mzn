% Model d'assignació de grups a professors. Les dades les escriu el botó "Crear fitxer dzn" a
% ./dadespfc.dzn; "Crear fitxer fzn" el compila a ./pfc.fzn.

int: nprofessors;
int: nassignatures;
int: nfranges;
array[1..nprofessors] of int: minCredits;
array[1..nprofessors] of int: maxCredits;
array[1..nassignatures] of int: creditsAssignatura;
array[1..nprofessors, 1..nassignatures] of int: capacitacions;
array[1..nassignatures] of string: nomGrups;
array[1..nassignatures] of string: nomAssignatures;
array[1..nassignatures] of int: tipologies;
array[1..nassignatures, 1..nassignatures] of int: incompatibles;
array[1..nprofessors, 1..nassignatures] of int: incompatiblesProf;
array[1..nassignatures, 1..nfranges] of int: horarisAssignatures;
array[1..nprofessors, 1..nfranges] of int: horarisProfessors;
array[1..nprofessors] of string: nomProfessors;

% solucio[p, a] = 1 quan el professor p fa el grup a
array[1..nprofessors, 1..nassignatures] of var 0..1: solucio;
array[1..nprofessors] of var int: credits;

% Cada grup el fa exactament un professor
constraint forall(a in 1..nassignatures)(sum(p in 1..nprofessors)(solucio[p, a]) = 1);

% Mai un professor que no pot fer el grup (no capacitat o sense disponibilitat)
constraint forall(p in 1..nprofessors, a in 1..nassignatures where incompatiblesProf[p, a] = 1)(solucio[p, a] = 0);

% Cap professor fa dos grups que se solapen
constraint forall(p in 1..nprofessors, a, b in 1..nassignatures where a < b /\ incompatibles[a, b] = 1)(solucio[p, a] + solucio[p, b] <= 1);

% Els crèdits de cada professor, entre el seu mínim i el seu màxim
constraint forall(p in 1..nprofessors)(credits[p] = sum(a in 1..nassignatures)(creditsAssignatura[a] * solucio[p, a]));
constraint forall(p in 1..nprofessors)(credits[p] >= minCredits[p] /\ credits[p] <= maxCredits[p]);

solve satisfy;
